package com.velnevio.mydefaultpname.labels

/** The conference's labels from its config, by number; an unknown number gives "". */
class ConferenceLabels(private val labels: Map<String, String>) : LabelProvider {
    override fun getLabel(n: Int) = labels[n.toString()] ?: ""
}
