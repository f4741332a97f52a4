/*
 * Declares an abstract lookup contract: registering a module through a Modifier, finding a
 * contextual serializer for a class and its type-argument serializers, and finding polymorphic
 * strategies for a base class.
 */
package serial.module

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlin.reflect.KClass

abstract class SerializersModuleCollector private constructor() {

  abstract fun registerModule(modifier: Modifier)

  abstract fun getContextual(
      kClass: KClass<*>,
      typeArgumentsSerializers: List<KSerializer<*>> = emptyList(),
  ): KSerializer<*>?

  abstract fun getPolymorphic(baseClass: KClass<*>, serializedClassName: String): DeserializationStrategy<*>?

  abstract fun getPolymorphicOrThrow(baseClass: KClass<*>, value: Any): SerializationStrategy<*>?
}
