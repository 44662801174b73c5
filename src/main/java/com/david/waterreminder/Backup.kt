package com.david.waterreminder

import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

/**
 * Clave del booleano de tour completado dentro de la caja "booleans". Al restaurar no va
 * al Editor, se entrega por el callback de [applyBackupJson].
 */
const val TOUR_DONE_KEY = "tour_done"

private const val BUCKET_STRINGS = "strings"
private const val BUCKET_INTS = "ints"
private const val BUCKET_LONGS = "longs"
private const val BUCKET_FLOATS = "floats"
private const val BUCKET_BOOLEANS = "booleans"
private const val BUCKET_SETS = "sets"

/**
 * Copia todas las entradas de [all] a un JSON agrupado por tipo real del valor, y añade
 * [tourDone] bajo [TOUR_DONE_KEY] en la caja de booleanos.
 */
fun buildBackupJson(
    all: Map<String, *>,
    tourDone: Boolean,
): JSONObject {
    // All six buckets are created up front. The lookups below then never throw, and the output
    // always has every bucket, even when it is empty.
    val root =
        JSONObject()
            .put(BUCKET_STRINGS, JSONObject())
            .put(BUCKET_INTS, JSONObject())
            .put(BUCKET_LONGS, JSONObject())
            .put(BUCKET_FLOATS, JSONObject())
            .put(BUCKET_BOOLEANS, JSONObject())
            .put(BUCKET_SETS, JSONObject())

    for ((key, value) in all) {
        // The runtime type of each value picks its bucket. Floats are widened to double for JSON,
        // and the restore narrows them back with toFloat.
        when (value) {
            is String -> root.getJSONObject(BUCKET_STRINGS).put(key, value)
            is Int -> root.getJSONObject(BUCKET_INTS).put(key, value)
            is Long -> root.getJSONObject(BUCKET_LONGS).put(key, value)
            is Float -> root.getJSONObject(BUCKET_FLOATS).put(key, value.toDouble())
            is Boolean -> root.getJSONObject(BUCKET_BOOLEANS).put(key, value)
            is Set<*> -> {
                val arr = JSONArray()
                for (element in value) arr.put(element)
                root.getJSONObject(BUCKET_SETS).put(key, arr)
            }
            // El resto (null u otros tipos) no se serializa.
            else -> Unit
        }
    }

    // tour_done se guarda siempre, aunque no esté entre las preferencias.
    root.getJSONObject(BUCKET_BOOLEANS).put(TOUR_DONE_KEY, tourDone)
    return root
}

/**
 * Escribe el contenido del [json] en el [SharedPreferences.Editor], tipo a tipo. La única
 * entrada que no va al Editor es [TOUR_DONE_KEY]: se entrega por [onTourDone].
 */
fun applyBackupJson(
    json: JSONObject,
    editor: SharedPreferences.Editor,
    onTourDone: (Boolean) -> Unit,
) {
    // A missing bucket is skipped, so partial backups still apply. A value of the wrong type makes
    // get* throw mid-way, leaving earlier puts in the editor.
    json.optJSONObject(BUCKET_STRINGS)?.let { bucket ->
        for (key in bucket.keys()) editor.putString(key, bucket.getString(key))
    }
    json.optJSONObject(BUCKET_INTS)?.let { bucket ->
        for (key in bucket.keys()) editor.putInt(key, bucket.getInt(key))
    }
    json.optJSONObject(BUCKET_LONGS)?.let { bucket ->
        for (key in bucket.keys()) editor.putLong(key, bucket.getLong(key))
    }
    json.optJSONObject(BUCKET_FLOATS)?.let { bucket ->
        for (key in bucket.keys()) editor.putFloat(key, bucket.getDouble(key).toFloat())
    }
    json.optJSONObject(BUCKET_BOOLEANS)?.let { bucket ->
        for (key in bucket.keys()) {
            // The tour flag is only handed to the callback and is never written to the editor,
            // whichever bucket order the JSON has.
            if (key == TOUR_DONE_KEY) {
                onTourDone(bucket.getBoolean(key))
            } else {
                editor.putBoolean(key, bucket.getBoolean(key))
            }
        }
    }
    json.optJSONObject(BUCKET_SETS)?.let { bucket ->
        for (key in bucket.keys()) {
            val arr = bucket.getJSONArray(key)
            // LinkedHashSet keeps the array order, and duplicate elements collapse into one.
            val set = LinkedHashSet<String>()
            for (i in 0 until arr.length()) set.add(arr.getString(i))
            editor.putStringSet(key, set)
        }
    }
}
