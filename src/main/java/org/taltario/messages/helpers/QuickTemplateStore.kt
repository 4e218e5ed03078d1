/*
 * Stores quick reply templates in the app config. Add and remove rebuild the stored collection
 * with plus/minus and write it back, and reads return a list copy.
 */
package org.taltario.messages.helpers

import android.content.Context

import org.taltario.messages.extensions.config

object QuickTemplateStore {
    fun getTemplates(context: Context): List<String> = context.config.quickTemplates.toList()

    fun addTemplate(context: Context, template: String) {
        context.config.quickTemplates = context.config.quickTemplates + template
    }

    fun removeTemplate(context: Context, template: String) {
        context.config.quickTemplates = context.config.quickTemplates - template
    }
}
