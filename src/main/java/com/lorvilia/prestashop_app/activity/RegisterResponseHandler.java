/*
 * Turns the registration-form XML into a Customer that is bound to the form as its filter, then
 * renders the consent HTML. If parsing fails, no filter is set, but the loading view is hidden on
 * both paths.
 */
package com.lorvilia.prestashop_app.activity;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;
import android.view.View;
import android.widget.TextView;

import com.lorvilia.prestashop_app.model.Customer;

import app.net.ResultListener;

import org.w3c.dom.Document;

/**
 * Handles the registration form response in RegisterActivity and shows the
 * consent text with clickable links.
 */
class RegisterResponseHandler implements ResultListener {
    final RegisterActivity activity;

    RegisterResponseHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Document doc = activity.parseXml(result);
        if (doc != null) {
            Customer customer = new Customer();
            // Gender starts unset, and only the list of choices comes from the response.
            customer.setGender(null);
            customer.setGenders(activity.parseGenders(doc));
            // Each display flag is true only when the value is exactly "1", so any other text,
            // including an empty one, leaves it false.
            customer.setDobFieldDisplayed(activity.getValueFromDocument(doc, "display_dob_field").equals("1"));
            customer.setOptinFieldDisplayed(activity.getValueFromDocument(doc, "display_optin_field").equals("1"));
            customer.setNewsletterFieldDisplayed(activity.getValueFromDocument(doc, "display_newsletter_field").equals("1"));
            customer.setConsentText(activity.getValueFromDocument(doc, "consent_box"));

            activity.binding.setFilter(customer);
            // A null or empty consent text leaves consentView at whatever visibility it already
            // had.
            if (customer.getConsentText() != null && !customer.getConsentText().equals("")) {
                activity.binding.consentView.setVisibility(View.VISIBLE);
                Spannable span = new SpannableString(Html.fromHtml(customer.getConsentText()));
                // Called before getSpans, so URL spans present after this call are replaced below
                // along with those from the HTML.
                ViewUtils.addWebLinks(span);
                // Replace the plain URL spans with the activity's own link spans
                URLSpan[] urlSpans = span.getSpans(0, span.length(), URLSpan.class);
                for (URLSpan urlSpan : urlSpans) {
                    // Start and end are read before removeSpan, because a removed span reports -1
                    // for both.
                    span.setSpan(activity.new ClickableUrlSpan(urlSpan.getURL()), span.getSpanStart(urlSpan), span.getSpanEnd(urlSpan),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Removing the original span leaves ClickableUrlSpan as the only click handler on that
                    // range.
                    span.removeSpan(urlSpan);
                }
                // Without LinkMovementMethod, the clickable spans would not react to taps.
                activity.binding.consentView.setMovementMethod(LinkMovementMethod.getInstance());
                activity.binding.consentView.setText(span, TextView.BufferType.SPANNABLE);
            }
        }
        // Runs whether or not parsing succeeded, so a failed response still ends the loading
        // state.
        activity.loadingView.setVisibility(View.GONE);
    }
}
