/*
 * Runs one of several unrelated handlers chosen by kind, casting target and arg to the types that
 * handler expects. The handlers finish service startup, merge purchase records, render a consent
 * page, test a batch threshold, hide a banner, start a web-view load, or process a sync response.
 * A wrong target or arg type fails with ClassCastException.
 */
package analytics2

import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.viewModelScope
import ads.banner2.BannerController
import rb.BatchSendController
import callbacks.ServiceCallback
import com.applovin.impl.ib_2
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.crossword.puzzles.R
import consent.impl.ConsentActions
import consentevents.AnalyticsStateMapper
import pg.ConsentPage
import pg.ConsentRequestFragment
import pg.LinkActionHandler
import pg.ScrollLayoutListener
import functions.FunctionAdapter
import gpp.GppState
import java.util.LinkedHashSet
import java.util.logging.Level
import kotlinx.coroutines.launch
import operators.TransformedStream
import consent.privacysettings.OnLoadStartedCoroutine
import consent.privacysettings.PrivacySettingsFragment
import purchasedata.PurchaseInfo
import purchases.PurchaseSource
import services.ServiceLog
import spans.LinkSpannable
import sync.SyncErrorHandler
import app.consent.sync.SyncManager
import synclog.SyncLogger

/**
 * Shared callback: [kind] selects which handler runs against [target].
 */
class ActionHandler(val target: Any, val kind: Int) : Function1<Any, Any> {

    /**
     * Kinds 0 to 5 pick their own branch, and any other value falls to the sync-response branch;
     * kind 1 returns the merged set, kind 3 a Boolean, and the others return Unit.
     */
    override fun invoke(arg: Any): Any = when (kind) {
        0 -> {
            val service = target as ServiceController
            if (ServiceLog.isEnabled) {
                ServiceLog.logger.log(Level.FINE, "${service.name} service initialized.")
            }
            // The transformed event stream is subscribed before the state becomes INIT_SUCCESS, so
            // the subscription already exists once success is reported.
            TransformedStream(service.events, FunctionAdapter(ConsentActions(service, 1), 6))
                .subscribe(SubscribeAction(ServiceCallback(service, 1), 0))
            service.state.set(ServiceController.State.INIT_SUCCESS)
            Unit
        }
        1 -> {
            val list = arg as List<PurchaseInfo?>
            val set = LinkedHashSet<PurchaseInfo>()
            // Merging starts from the stored items, and LinkedHashSet keeps insertion order while
            // dropping entries that are equal.
            set.addAll((target as PurchaseSource).storage.items())
            // Newer entries replace older ones but keep an already set flag
            for (item in list.filterNotNull()) {
                // Matching uses equals on PurchaseInfo, and null items are skipped; the old entry
                // is removed and the new one appended, so stored [A(selected), B] with incoming
                // [A'] gives [B, A'] with A' selected.
                val index = set.indexOf(item)
                if (index >= 0) {
                    val existing = set.elementAt(index)
                    if (existing.isSelected) {
                        item.isSelected = true
                    }
                    set.remove(existing)
                }
                set.add(item)
            }
            set
        }
        2 -> {
            val page = arg as ConsentPage
            val fragment = target as ConsentRequestFragment

            // Each optional text follows one rule: a null resource id hides its view with empty
            // text, and a non-null id shows the resolved string.
            val titleRes = page.titleRes
            val title = if (titleRes != null) fragment.getString(titleRes) else null
            val titleView = fragment.binding.title
            titleView.text = title ?: ""
            titleView.visibility = if (titleRes != null) View.VISIBLE else View.GONE

            val descriptionRes = page.descriptionRes
            val description = if (descriptionRes != null) fragment.getString(descriptionRes) else null
            val descriptionView = fragment.binding.description
            descriptionView.text = description ?: ""
            descriptionView.visibility = if (descriptionRes != null) View.VISIBLE else View.GONE

            val primaryButtonRes = page.primaryButtonRes
            val primaryText = if (primaryButtonRes != null) fragment.getString(primaryButtonRes) else null
            val primaryButton = fragment.binding.primaryButton
            primaryButton.text = primaryText ?: ""
            val isLoading = page.isLoading
            // While loading, only the progress view shows; the primary button and controls come
            // back once loading ends.
            primaryButton.visibility = if (!isLoading) View.VISIBLE else View.GONE
            fragment.binding.progress.visibility = if (isLoading) View.VISIBLE else View.GONE
            fragment.binding.controls.visibility = if (!isLoading) View.VISIBLE else View.GONE

            val binding = fragment.binding
            val spanned = page.text.format(fragment.viewModel.resourceProvider)
            binding.content.text = LinkSpannable(spanned, LinkActionHandler(fragment, page))

            val secondaryButton = fragment.binding.secondaryButton
            val secondaryButtonRes = page.secondaryButtonRes
            secondaryButton.visibility = if (secondaryButtonRes == null) View.GONE else View.VISIBLE
            val secondaryText = if (secondaryButtonRes != null) fragment.getString(secondaryButtonRes) else null
            secondaryButton.text = secondaryText ?: ""
            secondaryButton.setOnClickListener(ib_2(fragment, 3))

            val scrollContainer = fragment.binding.scrollContainer
            // updateScrollState needs measured sizes, so it runs at once only when the container
            // is laid out with no layout pending, otherwise after the next layout change.
            if (ViewCompat.isLaidOut(scrollContainer) && !scrollContainer.isLayoutRequested) {
                fragment.updateScrollState()
            } else {
                scrollContainer.addOnLayoutChangeListener(ScrollLayoutListener(fragment))
            }

            val contentContainer = fragment.binding.contentContainer
            val params = contentContainer.layoutParams as ConstraintLayout.LayoutParams
            val value = TypedValue()
            // Centered pages take the centre bias from resources and all others the default, read
            // as a float with references resolved; the params are set back so the bias applies.
            contentContainer.context.resources.getValue(
                if (page is ConsentPage.Centered) {
                    R.dimen.eb_consent_consentRequest_content_verticalBiasCenter
                } else {
                    R.dimen.eb_consent_consentRequest_content_verticalBiasDefault
                },
                value,
                true
            )
            params.verticalBias = value.float
            contentContainer.layoutParams = params
            Unit
        }
        // With batchSize 20, a count of 20 gives true and 19 gives false.
        3 -> {
            (arg as Long) >= (target as BatchSendController).settings.config.batchSize
        }
        4 -> {
            (target as BannerController).hideBanner()
            Unit
        }
        5 -> {
            val request = arg as Pair<String, Map<String, String>>
            val url = request.first
            val headers = request.second
            val fragment = target as PrivacySettingsFragment
            val viewModel = fragment.viewModel
            // The load coroutine is launched and stored in loadJob before the URL is loaded with
            // its headers.
            viewModel.loadJob = viewModel.viewModelScope.launch(block = OnLoadStartedCoroutine(viewModel))
            fragment.binding.webView.loadUrl(url, headers)
            Unit
        }
        else -> {
            val response = arg as Map<String, *>
            if (SyncLogger.isEnabled) {
                SyncLogger.logger.log(Level.INFO, "[Sync] sync request success, response=$response")
            }
            val syncManager = target as SyncManager
            val consentEvents = syncManager.consentEvents
            val consent = syncManager.consent
            val stateInfo = consent.analyticsList.currentState()
            val builder = Event.Builder("gdpr_consent_sent")
            consentEvents.eventInfo.fill(builder)
            // The parameter joins the mapper's output for each entry of
            // AnalyticsData.analyticsList with no separator.
            builder.param(
                AnalyticsData.analyticsList.joinToString("", transform = AnalyticsStateMapper(stateInfo, 0)),
                "consent_analytics_state"
            )
            Analytics.track(builder.build())

            val gppState = consent.gppState
            val onError = SyncErrorHandler(syncManager, 1)
            val section = gppState.currentSection()
            // The current section is cleared before parsing, so it stays cleared even if parsing
            // fails.
            if (section != null) {
                gppState.clearSection(section)
            }
            // A missing key becomes an empty string, and values are trimmed before parsing.
            val gppString = response["IABGPP_HDR_GppString"]?.toString()?.trim() ?: ""
            val sectionIds = response["IABGPP_GppSID"]?.toString()?.trim() ?: ""
            runCatching { GppState.parseGppString(gppString, sectionIds) }
                .onSuccess { sections ->
                    gppState.storage.saveAll(response)
                    // After the raw response is saved, each section is written as
                    // IABGPP_<key>_String and, if sectionKeys maps the key, under that key too;
                    // flush runs once after all writes.
                    for ((key, value) in sections) {
                        val mappedKey = gppState.sectionKeys[key]
                        if (mappedKey != null) {
                            gppState.putString(mappedKey, value)
                        }
                        gppState.putString("IABGPP_${key}_String", value)
                    }
                    gppState.flush()
                }
                .onFailure { error ->
                    if (SyncLogger.isEnabled) {
                        SyncLogger.logger.log(
                            Level.INFO,
                            "${gppState.logPrefix} Error processing GPP string: CODE: ${error.message}"
                        )
                    }
                    // A parse failure is logged only when SyncLogger is enabled but always reaches
                    // the SyncErrorHandler, and nothing from the response is saved.
                    onError.invoke(error)
                }
            Unit
        }
    }
}
