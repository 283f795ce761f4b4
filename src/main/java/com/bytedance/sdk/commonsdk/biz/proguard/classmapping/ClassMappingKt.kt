/*
 * Converts between Kotlin KClass and Java Class objects. Both Java-side conversions cast the
 * receiver to KClassImpl and read its jClass, so a KClass of any other implementation makes the
 * cast throw. toJavaObjectClass additionally swaps a primitive class for its boxed wrapper.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.classmapping

import com.bytedance.sdk.commonsdk.biz.proguard.reflect.KClassImpl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

public fun <T : Any> KClass<T>.toJavaClass(): Class<T> {
  return (this as KClassImpl<T>).jClass
}

public fun <T : Any> KClass<T>.toJavaObjectClass(): Class<T> {
  val javaClass = (this as KClassImpl<T>).jClass
  // Any class that is not primitive is returned unchanged.
  if (!javaClass.isPrimitive) return javaClass
  val name: String = javaClass.name
  // Matches the primitive's Java name, so "int" gives java.lang.Integer.
  when (name) {
    "boolean" -> return java.lang.Boolean::class.javaObjectType as Class<T>
    "byte" -> return java.lang.Byte::class.javaObjectType as Class<T>
    "short" -> return java.lang.Short::class.javaObjectType as Class<T>
    "char" -> return java.lang.Character::class.javaObjectType as Class<T>
    "int" -> return java.lang.Integer::class.javaObjectType as Class<T>
    "float" -> return java.lang.Float::class.javaObjectType as Class<T>
    "long" -> return java.lang.Long::class.javaObjectType as Class<T>
    "double" -> return java.lang.Double::class.javaObjectType as Class<T>
    "void" -> return java.lang.Void::class.javaObjectType as Class<T>
  }
  // Reached only by a primitive whose name is not listed, which comes back unboxed.
  return javaClass
}

/**
 * Returns a [KClass] instance corresponding to the given [Class] instance.
 */
public fun <T : Any> Class<T>.toKotlinClass(): KClass<T> = Reflection.getOrCreateKotlinClass(this) as KClass<T>
