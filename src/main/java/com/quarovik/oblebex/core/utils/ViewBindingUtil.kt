package com.quarovik.oblebex.core.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates a ViewBinding through its generated static inflate(LayoutInflater, ViewGroup, boolean).
 */
object ViewBindingUtil {

    /**
     * The binding class is the ViewBinding type argument of owner's class or of the nearest
     * superclass that names one, e.g. FragmentDeviceH100Binding for
     * H100DetailFragment : BaseDeviceFragment<H100ViewModel, FragmentDeviceH100Binding>.
     */
    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> inflateWithGeneric(
        owner: Any,
        inflater: LayoutInflater,
        container: ViewGroup? = null,
        attachToParent: Boolean = false
    ): VB {
        var clazz: Class<*>? = owner.javaClass
        while (clazz != null) {
            val type = clazz.genericSuperclass
            if (type is ParameterizedType) {
                type.actualTypeArguments.firstOrNull {
                    it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)
                }?.let {
                    return inflateBinding(inflater, it as Class<VB>, container, attachToParent)
                }
            }
            clazz = clazz.superclass
        }
        throw IllegalArgumentException("${owner.javaClass.name} names no ViewBinding type argument")
    }

    fun <VB : ViewBinding> inflateBinding(
        inflater: LayoutInflater,
        clazz: Class<VB>,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): VB {
        val inflate = clazz.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        return clazz.cast(inflate.invoke(null, inflater, parent, attachToParent))!!
    }
}
