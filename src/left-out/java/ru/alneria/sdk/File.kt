package ru.alneria.sdk

/**
 * Класс для работы с файлами.
 *
 */
class File(ptr: Long) : NativeObject(ptr) {

    /**
     * These functions are implemented natively, and each returns a File wrapping a native pointer.
     */
    companion object {
        /**
         * Открыть файл из ассета по пути.
         * @param path путь к файлу
         *
         * @return [File]
         */
        @JvmStatic
        external fun fromAsset(context: Context, path: String): File

        /**
         * Получение ссылки на файл по строке.
         *
         * @param path Путь к файлу
         *
         * @return Файл по указанному пути [File]
         */
        @JvmStatic
        external fun fromString(path: String): File

        /**
         * Конструктор файла
         *
         * @param path Путь к файлу
         *
         * @return Файл по указанному пути, либо выбрасывает исключение [NativeException]
         */
        @JvmStatic
        private external fun _constructor(path: String): Long
    }

    /**
     * The pointer returned by _constructor is handed to NativeObject, exactly as with the primary
     * constructor.
     */
    constructor(path: String) : this(File._constructor(path))
}
