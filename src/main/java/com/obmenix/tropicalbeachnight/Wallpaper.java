/*
 * Names this package's wallpaper service, which App reports to ULWP; all behaviour comes from
 * ULWPWallpaperService.
 */
package com.obmenix.tropicalbeachnight;

import com.melvevel.ulwp.ULWPWallpaperService;

public class Wallpaper extends ULWPWallpaperService
{

}
