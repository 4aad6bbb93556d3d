/*
 * Holds one abhang's title and its description text.
 */
package com.daldalin.sampoornaharipath.data

data class Abhang(val title: String, val description: String)
