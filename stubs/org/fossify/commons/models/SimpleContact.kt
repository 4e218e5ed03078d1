// Stand-in for org.fossify.commons (a third-party library no registry here serves): a contact as cached by the app.
package org.fossify.commons.models

class SimpleContact
