/*
 * The two image sizes chosen by term value for question grids.
 */
package com.brarora.resources;

public enum ImageSizeType {
    LARGE, MEDIUM;
}
