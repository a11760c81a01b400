/*
 * Builds one of four lazily created objects, chosen by index, from a source whose type must match
 * that index. Index 0 builds app info from a DeviceInfoProvider's input, 1 creates an
 * AppEventsLogger for a FacebookAnalytics context, 2 inflates and binds the consent activity
 * layout, and any other index invokes a StabilityLazyProvider and returns its result as an
 * AnrMonitor. A source of the wrong type for its index fails with ClassCastException.
 */
package analytics.device;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import analytics.facebook.FacebookAnalytics;

import anr.AnrMonitor;

import app.analytics.stability.StabilityLazyProvider;

import com.lorrafen.consent2.ui.consent.ConsentActivity;
import com.facebook.appevents.AppEventsLogger;

import databinding.ConsentActivityBinding;
import databinding.ConsentContentBinding;

import kotlin.jvm.functions.Function0;

import info.AppInfo;

public final class ConsentLayoutFactory implements Function0 {
	public final Object source;
	public final int index;

	public ConsentLayoutFactory(Object source, int index) {
		this.index = index;
		this.source = source;
	}

	@Override
	public Object invoke() {
		switch(index) {
			case  0: {
				return AppInfo.buildInfo(((DeviceInfoProvider) source).input);
			}
			case  1: {
				return AppEventsLogger.Companion.newLogger(((FacebookAnalytics) source).context);
			}
			case  2: {
				// Inflates the consent screen and binds its views, failing on the first missing one.
				int initMarker = ConsentActivity.initMarker;
				// With no parent and attachToRoot false, inflate returns the layout's own root,
				// which is later cast to ConstraintLayout for the binding.
				View view = ((ConsentActivity) source).getLayoutInflater()
						.inflate(com.lorrafen.crossword.puzzles.R.layout.eb_consent_activity, null, false);
				// missingId always names the view being looked up next, so the final throw reports
				// the first one not found. For example, if appSplash and content are present but
				// easySplash is absent, missingId ends as easySplash and the exception names it.
				int missingId = com.lorrafen.crossword.puzzles.R.id.appSplash;
				ImageView appSplash = (ImageView) ViewBindings.findChildViewById(view,
						com.lorrafen.crossword.puzzles.R.id.appSplash);
				if (appSplash != null) {
					missingId = com.lorrafen.crossword.puzzles.R.id.content;
					View content = ViewBindings.findChildViewById(view,
							com.lorrafen.crossword.puzzles.R.id.content);
					if (content != null) {
						// The fragment container is looked up inside content rather than the root,
						// and its absence throws right here with its own resource name.
						if ((FragmentContainerView) ViewBindings.findChildViewById(content,
								com.lorrafen.crossword.puzzles.R.id.fragmentContainer) == null) {
							String resourceName = content.getResources()
									.getResourceName(com.lorrafen.crossword.puzzles.R.id.fragmentContainer);
							throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
						}
						ConsentContentBinding contentBinding = new ConsentContentBinding(content);
						ImageView easySplash = (ImageView) ViewBindings.findChildViewById(view,
								com.lorrafen.crossword.puzzles.R.id.easySplash);
						if (easySplash != null) {
							return new ConsentActivityBinding((ConstraintLayout) view, appSplash, contentBinding, easySplash);
						}
						missingId = com.lorrafen.crossword.puzzles.R.id.easySplash;
					}
				}
				String resourceName = view.getResources().getResourceName(missingId);
				throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
			}
			default: {
				return (AnrMonitor) ((StabilityLazyProvider) source).invoke();
			}
		}
	}
}
