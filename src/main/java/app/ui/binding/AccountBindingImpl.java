/*
 * Binds an account screen to three variables: title, subtitle and a header map. Each setter
 * records one bit in mDirtyFlags (title 1, headers 2, subtitle 4) and requests a rebind, while
 * invalidateAll sets bit 8, which every mask tested in executeBindings includes. executeBindings
 * copies and clears the flags under the object lock, then asks AppCredentials for one label per
 * field from the header map. It writes those labels into the text views and hides each view whose
 * label is null. The display name and profile image come from AppPreferences and are refreshed
 * only on a full pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashopbasemodule.constants.AppCredentials;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

import app.config.BR;
import app.config.ViewIds;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class AccountBindingImpl extends AccountBinding {

    /**
     * No other layouts are included in this one, so mapBindings gets null for includes.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; these five views (slots 19 to 23) are reached
     * by id and are not updated by executeBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.account, 19);
        sViewsWithIds.put(ViewIds.header, 20);
        sViewsWithIds.put(ViewIds.textView, 21);
        sViewsWithIds.put(ViewIds.logout, 22);
        sViewsWithIds.put(ViewIds.progressbar, 23);
    }

    // views
    private final RelativeLayout rootLayout;
    private final TextView titleText;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 8 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;

    public AccountBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Walks the inflated tree once into an array of 24 slots, indices 0 to 23, which the
        // private constructor casts into typed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private AccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed local fields, which is why onFieldChange never has anything to react
        // to. The slot order must match the superclass parameter order; slots 0 and 5 are not
        // passed up but kept in this class's own fields.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[19]
            , (Button) bindings[4]
            , (TextView) bindings[17]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            , (ConstraintLayout) bindings[20]
            , (TextView) bindings[22]
            , (TextView) bindings[10]
            , (TextView) bindings[18]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (MaterialButton) bindings[3]
            , (CircleImageView) bindings[1]
            , (ProgressBar) bindings[23]
            , (TextView) bindings[14]
            , (TextView) bindings[16]
            , (TextView) bindings[15]
            , (TextView) bindings[13]
            , (TextView) bindings[21]
            , (TextView) bindings[12]
            , (TextView) bindings[6]
        );

        // Bound views have their tags reset to null after mapping; addressText and editButton
        // later receive the title and subtitle as tags.
        button.setTag(null);
        firstNameText.setTag(null);
        lastNameText.setTag(null);
        emailText.setTag(null);
        phoneText.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        titleText = (TextView) bindings[5];
        titleText.setTag(null);
        companyText.setTag(null);
        addressText.setTag(null);
        nameText.setTag(null);
        vatText.setTag(null);
        editButton.setTag(null);
        profileImage.setTag(null);
        cityText.setTag(null);
        zipText.setTag(null);
        countryText.setTag(null);
        stateText.setTag(null);
        websiteText.setTag(null);
        taxText.setTag(null);

        // Stores this binding on the root view; invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Takes the lock only around the flag update because executeBindings reads and clears
     * mDirtyFlags under the same lock, so a title set during a pass is kept for the next pass.
     * requestRebind schedules executeBindings rather than running it now.
     */
    @Override
    public void setTitle(String Title) {
        title = Title;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    /**
     * Sets bit 2, which makes the next pass recompute every label and visibility. Only the map
     * reference is stored, so later edits to the same map show only after another pass with bit 2
     * or 8.
     */
    @Override
    public void setHeaders(HashMap<String, String> Header) {
        headers = Header;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.headers);
        super.requestRebind();
    }

    /**
     * With zero observed local fields, no field change can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setSubtitle(String Subtitle) {
        subtitle = Subtitle;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }

    /**
     * Dispatches by BR id; an unknown id returns false and changes nothing. A value of the wrong
     * type throws ClassCastException at the cast, while null passes through to the setter.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.headers == variableId) {
            setHeaders((HashMap<String, String>) variable);
        }
        else if (BR.subtitle == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing in one locked step means changes made during this pass trigger
        // another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String titleValue = title;
        HashMap<String, String> Header = headers;
        String subtitleValue = subtitle;
        // Bits 2 and 8: the header map changed or a full pass was requested.
        long headerDirty = dirtyFlags & 10L;

        String taxLabel = null;
        String stateLabel = null;
        String vatLabel = null;
        String lastNameLabel = null;
        String emailLabel = null;
        String titleLabel = null;
        String phoneLabel = null;
        String companyLabel = null;
        String websiteLabel = null;
        String cityLabel = null;
        String firstNameLabel = null;
        String zipLabel = null;
        String addressLabel = null;
        int buttonVisibility = 0;
        int taxTextVisibility = 0;
        int stateTextVisibility = 0;
        int vatTextVisibility = 0;
        int lastNameTextVisibility = 0;
        int countryTextVisibility = 0;
        int emailTextVisibility = 0;
        int editButtonVisibility = 0;
        int titleTextVisibility = 0;
        int phoneTextVisibility = 0;
        int companyTextVisibility = 0;
        int websiteTextVisibility = 0;
        int cityTextVisibility = 0;
        int firstNameTextVisibility = 0;
        int zipTextVisibility = 0;
        int addressTextVisibility = 0;

        // Example: right after construction the flags are 8, and 8 & 10 = 8, so every label is
        // fetched; after only setTitle they are 1, 1 & 10 = 0, and labels and visibilities keep
        // their previous values.
        if (headerDirty != 0) {
            // The button, country and edit labels are used only to decide visibility, never as
            // text.
            taxLabel = AppCredentials.getTaxLabel(Header);
            stateLabel = AppCredentials.getStateLabel(Header);
            vatLabel = AppCredentials.getVatLabel(Header);
            lastNameLabel = AppCredentials.getLastNameLabel(Header);
            String buttonLabel = AppCredentials.getButtonLabel(Header);
            String countryLabel = AppCredentials.getCountryLabel(Header);
            emailLabel = AppCredentials.getEmailLabel(Header);
            String editLabel = AppCredentials.getEditLabel(Header);
            titleLabel = AppCredentials.getTitleLabel(Header);
            phoneLabel = AppCredentials.getPhoneLabel(Header);
            companyLabel = AppCredentials.getCompanyLabel(Header);
            websiteLabel = AppCredentials.getWebsiteLabel(Header);
            cityLabel = AppCredentials.getCityLabel(Header);
            firstNameLabel = AppCredentials.getFirstNameLabel(Header);
            zipLabel = AppCredentials.getZipLabel(Header);
            addressLabel = AppCredentials.getAddressLabel(Header);

            boolean taxTextMissing = taxLabel == null;
            boolean stateTextMissing = stateLabel == null;
            boolean vatTextMissing = vatLabel == null;
            boolean lastNameTextMissing = lastNameLabel == null;
            boolean buttonMissing = buttonLabel == null;
            boolean countryTextMissing = countryLabel == null;
            boolean emailTextMissing = emailLabel == null;
            boolean editButtonMissing = editLabel == null;
            boolean titleTextMissing = titleLabel == null;
            boolean phoneTextMissing = phoneLabel == null;
            boolean companyTextMissing = companyLabel == null;
            boolean websiteTextMissing = websiteLabel == null;
            boolean cityTextMissing = cityLabel == null;
            boolean firstNameTextMissing = firstNameLabel == null;
            boolean zipTextMissing = zipLabel == null;
            boolean addressTextMissing = addressLabel == null;

            // Inside this block headerDirty is non-zero, so this test and each (dirtyFlags & 10)
            // test below are true; each label adds one of two higher bits to the local copy,
            // picked by whether it is null.
            if (headerDirty != 0) {
                dirtyFlags |= taxTextMissing ? 128L : 64L;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= stateTextMissing ? 134217728L : 67108864L;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= vatTextMissing ? 524288L : 262144L;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= lastNameTextMissing ? 2048L : 1024L;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= buttonMissing ? 8192L : 4096L;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= countryTextMissing ? 32L : 16L;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= emailTextMissing ? 2147483648L : 1073741824L;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= editButtonMissing ? 536870912L : 268435456L;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= titleTextMissing ? 131072L : 65536L;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= phoneTextMissing ? 2097152L : 1048576L;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= companyTextMissing ? 34359738368L : 17179869184L;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= websiteTextMissing ? 8388608L : 4194304L;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= cityTextMissing ? 512L : 256L;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= firstNameTextMissing ? 33554432L : 16777216L;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= zipTextMissing ? 32768L : 16384L;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= addressTextMissing ? 8589934592L : 4294967296L;
            }

            // a view whose label is missing is hidden (GONE)
            taxTextVisibility = taxTextMissing ? 8 : 0;
            stateTextVisibility = stateTextMissing ? 8 : 0;
            vatTextVisibility = vatTextMissing ? 8 : 0;
            lastNameTextVisibility = lastNameTextMissing ? 8 : 0;
            buttonVisibility = buttonMissing ? 8 : 0;
            countryTextVisibility = countryTextMissing ? 8 : 0;
            emailTextVisibility = emailTextMissing ? 8 : 0;
            editButtonVisibility = editButtonMissing ? 8 : 0;
            titleTextVisibility = titleTextMissing ? 8 : 0;
            phoneTextVisibility = phoneTextMissing ? 8 : 0;
            companyTextVisibility = companyTextMissing ? 8 : 0;
            websiteTextVisibility = websiteTextMissing ? 8 : 0;
            cityTextVisibility = cityTextMissing ? 8 : 0;
            firstNameTextVisibility = firstNameTextMissing ? 8 : 0;
            zipTextVisibility = zipTextMissing ? 8 : 0;
            addressTextVisibility = addressTextMissing ? 8 : 0;
        }
        // Bits 4 and 8: subtitle set or full pass.
        long subtitleDirty = dirtyFlags & 12L;

        // Same test as headerDirty; when it fails, the labels are still null and the visibilities
        // 0, so skipping this block keeps those defaults off the views.
        if ((10 & dirtyFlags) != 0) {
            button.setVisibility(buttonVisibility);
            TextViewBindingAdapter.setText(firstNameText, firstNameLabel);
            firstNameText.setVisibility(firstNameTextVisibility);
            TextViewBindingAdapter.setText(lastNameText, lastNameLabel);
            lastNameText.setVisibility(lastNameTextVisibility);
            TextViewBindingAdapter.setText(emailText, emailLabel);
            emailText.setVisibility(emailTextVisibility);
            TextViewBindingAdapter.setText(phoneText, phoneLabel);
            phoneText.setVisibility(phoneTextVisibility);
            TextViewBindingAdapter.setText(titleText, titleLabel);
            titleText.setVisibility(titleTextVisibility);
            TextViewBindingAdapter.setText(companyText, companyLabel);
            companyText.setVisibility(companyTextVisibility);
            TextViewBindingAdapter.setText(addressText, addressLabel);
            addressText.setVisibility(addressTextVisibility);
            TextViewBindingAdapter.setText(vatText, vatLabel);
            vatText.setVisibility(vatTextVisibility);
            editButton.setVisibility(editButtonVisibility);
            TextViewBindingAdapter.setText(cityText, cityLabel);
            cityText.setVisibility(cityTextVisibility);
            TextViewBindingAdapter.setText(zipText, zipLabel);
            zipText.setVisibility(zipTextVisibility);
            // countryText gets only a visibility; its text is not written here.
            countryText.setVisibility(countryTextVisibility);
            TextViewBindingAdapter.setText(stateText, stateLabel);
            stateText.setVisibility(stateTextVisibility);
            TextViewBindingAdapter.setText(websiteText, websiteLabel);
            websiteText.setVisibility(websiteTextVisibility);
            TextViewBindingAdapter.setText(taxText, taxLabel);
            taxText.setVisibility(taxTextVisibility);
        }
        // The title is set as addressText's tag, not its text. This runs on bit 1 or bit 8.
        if ((9 & dirtyFlags) != 0) {
            addressText.setTag(titleValue);
        }
        // Only bit 8, so name and image are read again only after invalidateAll, not when a
        // variable changes. Example: setHeaders alone gives flags 2, 2 & 8 = 0, and the image
        // stays as loaded.
        if ((dirtyFlags & 8) != 0) {
            TextViewBindingAdapter.setText(nameText, AppPreferences.getFullName(getRoot().getContext()));
            ViewUtils.loadImage(profileImage, AppPreferences.getUserImage(getRoot().getContext()), null, null);
        }
        // Bit 4 or bit 8 sets the subtitle as editButton's tag.
        if (subtitleDirty != 0) {
            editButton.setTag(subtitleValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }


}
