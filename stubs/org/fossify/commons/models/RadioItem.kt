// Stand-in for org.fossify.commons (a third-party library no registry here serves): a radio dialog row.
package org.fossify.commons.models

data class RadioItem(val id: Int, val title: String, val value: Any = id)
