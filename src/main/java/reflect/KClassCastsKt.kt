/*
 * Checked cast: null or mismatched values throw ClassCastException naming the class.
 */
package reflect

import kotlin.reflect.KClass

fun <T : Any> KClass<T>.cast(value: Any?): T = if(isInstance(value)) value as T else throw ClassCastException("Value cannot be cast to $qualifiedName")
