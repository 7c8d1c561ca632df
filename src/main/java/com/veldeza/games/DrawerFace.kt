/*
 * An empty marker interface that gives implementing classes no members.
 */
package com.veldeza.games

internal interface DrawerFace
