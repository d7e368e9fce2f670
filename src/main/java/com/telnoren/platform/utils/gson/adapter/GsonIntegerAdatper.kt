/*
 * Reads JSON into Int leniently: an empty string or the text "null" becomes 0, and anything else
 * goes through the element's own int conversion. Serialization emits the value as a plain JSON
 * primitive.
 */
package com.telnoren.platform.utils.gson.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException
import java.lang.reflect.Type

/**
 * @describe Gson解析 integer类型的适配器
 */
class GsonIntegerAdatper : JsonSerializer<Int> , JsonDeserializer<Int> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext?): Int {
        try {
            // If reading the element as a string throws, the error is swallowed and the conversion
            // below decides.
            if (json.asString.equals("") || json.asString.equals("null")) {//定义为int类型,如果后台返回""或为null,则返回0
                return 0
            }
        } catch (ignore: Exception) {
        }


        try {
            return json.asInt
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    }

    override fun serialize(src: Int?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonPrimitive(src)
    }
}
