/*
 * Both helpers build one transaction, tag the fragment, optionally put it on the back stack, and
 * commit. replace removes whatever the container holds, while add places the fragment on top of
 * it.
 */
package welratec.trakzee.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentTransactionUtil {

    fun replaceWithoutAnimationFragment(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        containerId: Int,
        tag: String,
        addToBackStack: Boolean
    ) {
        // An empty tag becomes null, so the fragment gets no tag and the back stack entry no name.
        val transaction = fragmentManager.beginTransaction().replace(containerId, fragment, tag.ifEmpty { null })
        if (addToBackStack) transaction.addToBackStack(tag.ifEmpty { null })
        // commit schedules the transaction rather than running it at once, and throws
        // IllegalStateException after the host has saved its state.
        transaction.commit()
    }

    fun addFragment(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        containerId: Int,
        tag: String,
        addToBackStack: Boolean
    ) {
        val transaction = fragmentManager.beginTransaction().add(containerId, fragment, tag.ifEmpty { null })
        if (addToBackStack) transaction.addToBackStack(tag.ifEmpty { null })
        transaction.commit()
    }
}
