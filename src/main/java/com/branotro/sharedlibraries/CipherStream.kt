/*
 * Declares CipherStream as an empty class with no members or behavior.
 */
package com.branotro.sharedlibraries

class CipherStream
