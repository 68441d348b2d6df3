/*
 * Declares an app-specific FileProvider subclass that adds nothing to FileProvider.
 */
package com.zalraren.ktv.provider

import androidx.core.content.FileProvider

class UpdateFileProvider : FileProvider()
