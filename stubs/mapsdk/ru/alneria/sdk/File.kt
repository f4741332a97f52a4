// Stand-in for the map SDK's file handle: the in-tree ru/alneria/sdk/File.kt binds to the SDK's
// native library, which is missing. Here a file is just the asset or path it names.
package ru.alneria.sdk

class File(val path: String) {
    companion object {
        @JvmStatic
        fun fromAsset(context: Context, path: String): File = File(path)

        @JvmStatic
        fun fromString(path: String): File = File(path)
    }
}
