/*
 * Declares how screens look up a label by number.
 */
package com.velnevio.mydefaultpname.labels

interface LabelProvider {
    fun getLabel(n: Int): String
}
