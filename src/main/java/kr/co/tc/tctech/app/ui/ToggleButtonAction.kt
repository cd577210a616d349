package kr.co.tc.tctech.app.ui

/**
 * Builds a click callback; value(item) is recomputed on every invocation.
 */
internal fun ToggleButtonAction(onClick: (Any?) -> Unit, value: (Any?) -> Any?, item: Any?): () -> Unit {
    return {
        onClick(value(item))
    }
}
