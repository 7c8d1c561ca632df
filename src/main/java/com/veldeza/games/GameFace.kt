/*
 * Empty marker interface, implemented by GameActivity.
 */
package com.veldeza.games

interface GameFace
