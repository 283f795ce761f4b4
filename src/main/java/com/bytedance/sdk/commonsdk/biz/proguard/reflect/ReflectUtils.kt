package com.bytedance.sdk.commonsdk.biz.proguard.reflect

import java.lang.reflect.Method

/**
 * A reflective call chain: forName(class) then call(method) on the class (static) or on the last
 * result, and get() for the value. Private and inherited no-argument methods are found too.
 */
class ReflectUtils private constructor(private val type: Class<*>, private val target: Any?) {

    fun call(name: String): ReflectUtils {
        val result = findMethod(name).invoke(target)
        return ReflectUtils(result?.javaClass ?: Any::class.java, result)
    }

    fun get(): Any? = target

    private fun findMethod(name: String): Method {
        var cls: Class<*>? = type
        while (cls != null) {
            cls.declaredMethods.firstOrNull { it.name == name && it.parameterTypes.isEmpty() }?.let {
                it.isAccessible = true
                return it
            }
            cls = cls.superclass
        }
        throw NoSuchMethodException("${type.name}.$name()")
    }

    companion object {
        @JvmStatic
        fun forName(className: String): ReflectUtils = ReflectUtils(Class.forName(className), null)
    }
}
