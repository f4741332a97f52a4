package mapper

/** Converts a response model into the model the app uses. */
interface Mapper<in I, out O> {
    fun map(input: I): O
}
