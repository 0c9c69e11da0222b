/*
 * Hosts one fragment chosen at run time. newIntent packs a title, the fragment's class name and an
 * optional arguments bundle into extras, and onCreate reads them back, sets the title on the
 * toolbar-backed action bar and builds the class through the fragment factory. The fragment is
 * added only on a fresh start. Up closes the activity.
 */
package at.talranor.android.visualtimer.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.ui.base.TimerActivity

/**
 * Shows one fragment, named in the intent, under a toolbar with the given title.
 */
class SingleFragmentActivity : TimerActivity() {

    var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // With no title extra the activity keeps the title it already has.
        intent.getStringExtra(EXTRA_TITLE)?.let { title = it }

        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // The class name extra is required: the !! throws if the activity was started without
            // it, so start it through newIntent or createIntent.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra(EXTRA_FRAGMENT)!!)
            // A null bundle leaves the fragment with no arguments.
            fragment.arguments = intent.getBundleExtra(EXTRA_ARGUMENTS)
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
        }
    }

    /**
     * Up finishes this activity and goes back to whichever screen started it, rather than walking
     * a back stack.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        private const val EXTRA_TITLE = "activity_title"
        private const val EXTRA_FRAGMENT = "fragment_class"
        private const val EXTRA_ARGUMENTS = "fragment_arguments"

        fun newIntent(context: Context, activityTitle: String?, fragmentClass: Class<out Fragment>, arguments: Bundle?) =
            Intent(context, SingleFragmentActivity::class.java)
                .putExtra(EXTRA_TITLE, activityTitle)
                .putExtra(EXTRA_FRAGMENT, fragmentClass.name)
                .putExtra(EXTRA_ARGUMENTS, arguments)

        /**
         * The form the main screen uses; calledFrom names the calling screen and is not read.
         */
        fun createIntent(context: Context, activityTitle: String?, fragmentClass: Class<out Fragment>, calledFrom: String?) =
            newIntent(context, activityTitle, fragmentClass, null)
    }
}
