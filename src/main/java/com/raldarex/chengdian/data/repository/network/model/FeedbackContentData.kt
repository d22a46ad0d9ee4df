/*
 * Holds feedback text per language and returns the one for a given language code.
 */
package com.raldarex.chengdian.data.repository.network.model

data class FeedbackContentData(
    val cn: String,
    val de: String,
    val en: String,
    val es: String,
    val fr: String,
    val it: String,
    val jr: String,
    val weChat: String
){
    fun getContent(language:String):String{
        // Codes match exactly, so any other code, including an empty one, falls back to en; "ja"
        // reads jr.
        return when(language){
            "zh"->this.cn
            "ja"->this.jr
            "it"->this.it
            "fr"->this.fr
            "es"->this.es
            "de"->this.de
            else->this.en
        }
    }
}
