/*
 * Keeps the three most recent distinct comments in a single shared instance, saving them on each
 * addition and reloading them at creation.
 */
package am.quanoza.main.app.data.comment

import java.util.LinkedList
import prefs.PrefsStore

class CommentManager private constructor(){

    private val list = LinkedList<String>()

    private fun saveComments(){
        PrefsStore.saveStrings("USER_COMMENTS",list.toSet())
    }

    fun addComment(comment: String?){
        // Empty, null and repeated comments are ignored, so nothing is saved for them.
        if(comment.isNullOrEmpty() || list.contains(comment)) return
        if(list.isEmpty())
            list.add(comment)
        else
            list.addFirst(comment)

        // Keep only the three most recent comments
        if(list.size > 3)
            // Drops the oldest entry; for example, adding D to [C,B,A] gives [D,C,B].
            list.removeLast()
        saveComments()
    }

    /**
     * Returns the live list, so callers see later additions.
     */
    fun getLastComments() = list

    init {
        val comments = PrefsStore.getStringSet("USER_COMMENTS")
        list.clear()
        comments?.let(list::addAll)
    }

    companion object {
        @Volatile
        private var instance: CommentManager? = null

        @JvmStatic
        fun get(): CommentManager {
            // Checking the volatile field again inside the lock ensures only one instance is
            // created.
            return instance ?: synchronized(this) {
                instance ?: CommentManager().also { instance = it }

            }
        }
    }
}
