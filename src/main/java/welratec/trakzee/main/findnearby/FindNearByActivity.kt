/*
 * Hosts FindNearByFragment in R.id.container and passes along an optional TooltipBean from the
 * "toolTipModel" intent extra as a fragment argument under the same key.
 */
package welratec.trakzee.main.findnearby

import android.os.Build
import android.os.Bundle
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityFindNearByBinding
import welratec.trakzee.models.TooltipBean
import welratec.trakzee.util.FragmentTransactionUtil
import welratec.trakzee.widget.BaseActivity

class FindNearByActivity : BaseActivity<ActivityFindNearByBinding>(ActivityFindNearByBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        val tooltip: TooltipBean? = if (intent.extras != null) {
            // On API 33 and above the typed lookup is used. Older versions use the untyped call
            // with a safe cast, so a value of another type becomes null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "toolTipModel",
                    TooltipBean::class.java
                )
            } else {
                intent.getSerializableExtra("toolTipModel") as? TooltipBean
            }
        } else {
            null
        }

        val data = Bundle().apply {
            // When no tooltip was passed, the key is still put with a null value.
            putSerializable("toolTipModel", tooltip)
        }
        // This runs on every onCreate, including recreation, so it replaces whatever fragment was
        // restored into the container.
        FragmentTransactionUtil.replaceWithoutAnimationFragment(
            supportFragmentManager,
            FindNearByFragment().apply { arguments = data },
            R.id.container,
            "",
            false
        )
    }
}
