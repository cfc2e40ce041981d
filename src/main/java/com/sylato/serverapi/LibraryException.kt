package com.sylato.serverapi

import java.io.IOException

/**
 * A user friendly exception used by ServerApi calls and informational functions.
 */
internal class LibraryException(url: String, override val cause: IOException) : ApiException(url, cause) {
    override fun getErrorLevel(): String {
        return "library"
    }

    /**
     * The message comes only from the IOException cause, so it may be null.
     */
    override val message: String?
        get() = cause.message

    override fun toString(): String {
        return "LibraryException " + super.toString()
    }
}
