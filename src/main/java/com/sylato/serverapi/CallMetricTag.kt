package com.sylato.serverapi

/**
 * Rides on an API request so that the call's CallMetricCollector can be found after the call.
 */
internal class CallMetricTag {
    private var metric: CallMetricCollector? = null

    fun setValue(metric: CallMetricCollector) {
        this.metric = metric
    }

    fun getValue(): CallMetricCollector? {
        return metric
    }
}
