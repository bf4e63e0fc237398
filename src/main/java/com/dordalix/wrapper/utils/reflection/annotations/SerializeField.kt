package com.dordalix.wrapper.utils.reflection.annotations

/**
 * Marks a property whose backing field toJSONObject writes; kept at run time for that reflection.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SerializeField
