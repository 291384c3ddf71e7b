package app.data.model

/** 三元组字符串 */
data class StringTriple(val title: String = "", val summary: String = "", val detail: String = "")
