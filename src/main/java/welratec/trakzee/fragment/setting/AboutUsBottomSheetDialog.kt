/*
 * Inflates the about-us sheet, sets the version label, subscribes to MainViewModel's about-us
 * LiveData on the view lifecycle and only then asks the model to load the details. On a Success
 * result the showAboutUs flag decides whether the contact card and its groups are filled and shown
 * or hidden. On an Error result a generic server-error toast is shown.
 */
package welratec.trakzee.fragment.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.LayAboutUsBinding
import welratec.trakzee.models.AboutUsItem
import welratec.trakzee.viewmodel.MainViewModel

/**
 * Bottom sheet that shows contact details from the activity-scoped MainViewModel; it asks the
 * model for the about-us details when its view is created.
 */
class AboutUsBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView and read with !! in observeAboutUs; that is safe to read because
     * the observer is registered only after this field is set.
     */
    private var binding: LayAboutUsBinding? = null
    /**
     * Scoped to the host activity, so the model and its LiveData outlive this sheet and can hand a
     * stored result to a new observer straight away.
     */
    private val mMainViewModel: MainViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayAboutUsBinding.inflate(inflater)


        // The label is the localized prefix plus the fixed text " 1.0.0".
        binding!!.tvVersion.text = getString(R.string.version) + " 1.0.0"
        // Bound to viewLifecycleOwner, so results stop arriving once the sheet's view is
        // destroyed.
        mMainViewModel.mAboutUsInfo.observe(viewLifecycleOwner, this::observeAboutUs)
        mMainViewModel.getAboutUsInformation()

        return binding!!.root
    }

    private fun observeAboutUs(result: Result<AboutUsItem>?) {
        // A null result is ignored.
        result?.let {
            when (it) {
                is Result.Success -> {
                    binding!!.run {
                        // When showAboutUs is true, the three fields are filled and the card and
                        // groups are made visible. When it is false, they become INVISIBLE, so
                        // they still take up layout space.
                        if (it.data.showAboutUs) {
                            tvEmail.text = it.data.email
                            tvMobile.text = it.data.mobileNo
                            tvWebsite.text = it.data.website
                            aboutUsCard.visibility=View.VISIBLE
                            websiteGroup.visibility=View.VISIBLE
                            mobileGroup.visibility=View.VISIBLE
                            mailGroup.visibility = View.VISIBLE
                        } else {
                            websiteGroup.visibility=View.INVISIBLE
                            ivWebsiteLogo.visibility=View.INVISIBLE
                            ivMobile.visibility=View.INVISIBLE
                            ivEmailLogo.visibility=View.INVISIBLE
                            mobileGroup.visibility=View.INVISIBLE
                            mailGroup.visibility = View.INVISIBLE
                            aboutUsCard.visibility=View.INVISIBLE
                        }
                    }
                }
                is Result.Error -> {
                    // The error's own message is not shown; every failure gets the same string.
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.oops_something_wrong_server),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }


    }



}
