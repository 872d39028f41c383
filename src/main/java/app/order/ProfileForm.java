/*
 * Lets the signed-in customer edit their profile and replace their profile picture, using two
 * server calls. submitForm validates every field, collects the valid values in a map and, if all
 * checks pass, hands it to saveCustomer. saveCustomer posts the map as XML and, on status "1",
 * stores the new email and names and closes the activity. The picture path starts at
 * showImagePicker, which starts a gallery or camera activity with request codes 1 and 4. The
 * public onActivityResult and onRequestPermissionsResult receive those results, so the host
 * activity has to pass them on, and both routes end in uploadProfileImage. The date picker's year,
 * month and day fields carry state from showDatePicker to submitForm.
 */
package app.order;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;

import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;
import com.lorvilia.prestashopbasemodule.helper.InputValidator;

import app.net.ApiEndpoints;
import app.config.DrawableIds;
import app.config.StringIds;
import app.base.BaseActivity;
import app.net.ApiCall;
import app.net.BodyRequest;
import app.net.LoadingDialog;
import app.net.RequestManager;
import app.ui.binding.PersonalInfoEditBinding;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Edits the signed-in customer's profile and uploads a profile image. The context is cast to
 * BaseActivity for XML parsing and to UserDetailsActivity for pickers and permissions, so it must
 * be both. submitForm reads the first and last name from firstNameField and lastNameField, the
 * email from emailField, the birth date from birthDateField, and the new and confirm passwords from
 * newPasswordField and confirmPasswordField.
 */
public class ProfileForm {

    private int birthDay;
    /**
     * Holds the last multipart body built for upload. It is set only when writing succeeds, so
     * after an IOException it keeps the body from an earlier upload, or null on the first.
     */
    private byte[] imageBytes;
    private Context context;
    /**
     * Upload target for the profile image. It is percent-decoded before each request.
     */
    private String endpointUrl;
    /**
     * Package-private so ClearDateListener can reach birthDateField.
     */
    PersonalInfoEditBinding binding;
    /**
     * birthYear, birthMonth and birthDay are set only by the date picker. A birthYear of 0 tells
     * submitForm to parse birthDateField's text instead. birthMonth is 1-based.
     */
    private int birthYear;
    private int birthMonth;

    public ProfileForm(Context context, PersonalInfoEditBinding binding, String endpointUrl) {
        this.context = context;
        this.binding = binding;
        this.endpointUrl = endpointUrl;
    }

    /**
     * Turns the picked content URI into a file path through the MediaStore DATA column, decodes
     * that file into a bitmap and uploads it. A null URI or null cursor does nothing, and any
     * exception is only printed. loadInBackground runs the query on the calling thread here.
     */
    private void loadImageFromIntent(Intent data) {
        try {
            Uri selectedImage = data.getData();
            Cursor cursor = null;
            String filePath = null;

            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            if (selectedImage != null) {
                cursor = new CursorLoader(context, selectedImage,
                        filePathColumn, null, null, null).loadInBackground();
            }

            // Stays 0 when there is no cursor, but it is used only inside the non-null branch
            // below.
            int columnIndex = 0;
            if (cursor != null) {
                columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            }
            if (cursor != null) {
                cursor.moveToFirst();

                // Reads the first row only. The cursor is closed before the file is decoded
                // because only the path is needed from it.
                filePath = cursor.getString(columnIndex);
                cursor.close();
                File f = new File(filePath);

                BitmapFactory.Options bmOptions = new BitmapFactory.Options();

                Bitmap bitmap;
                // decodeFile returns null when the file cannot be decoded. uploadProfileImage then
                // sends an empty image part.
                bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), bmOptions);
                uploadProfileImage(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 90, builds the multipart body in memory and queues
     * a BodyRequest. The request's content type carries the same boundary as the body. Status "1"
     * shows and stores the returned file_name. Status "0" shows the server message, or the default
     * when that is empty. Any other status, an unparseable reply or a network error shows the
     * generic retry message. The dialog shown at the start is dismissed in every listener branch.
     */
    private void uploadProfileImage(Bitmap bitmap) {
        try {
            LoadingDialog.show(context);
            ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
            // A null bitmap, such as a camera result without a thumbnail or a file that did not
            // decode, leaves data empty, but the parts are still written.
            if (null != bitmap)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpegStream);
            byte[] data = jpegStream.toByteArray();
            ByteArrayOutputStream bodyStream = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bodyStream);
            try {
                writeImagePart(dos, data);
                // closing multipart boundary
                dos.writeBytes(this.boundaryPrefix + this.boundary + this.boundaryPrefix + this.lineEnd);
                imageBytes = bodyStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Uri.decode turns percent escapes back into characters, so for example "%20" becomes
            // a space.
            String url = Uri.decode(endpointUrl);
            BodyRequest request = new BodyRequest(url, null, contentType, imageBytes,
                    response -> {
                        // Decodes the reply bytes with the platform's default charset before
                        // parsing them as XML.
                        String resultResponse = new String(response.data);
                        Log.d("TEST", "uploadImage: " + resultResponse);
                        Document document = ((BaseActivity) context).parseXml(resultResponse);
                        if (document != null) {
                            if (((BaseActivity) context).getValueFromDocument(document, "status").equals("1")) {
                                // Shows the new picture at once. refreshProfileImage then reloads
                                // it from preferences, which by that point hold the same
                                // file_name.
                                ViewUtils.loadImage(binding.avatarImage, ((BaseActivity) context).getValueFromDocument(document, "file_name"), null, ContextCompat.getDrawable(context, DrawableIds.ic_vector_profile_accent_color));
                                LoadingDialog.dismiss();
                                AppPreferences.setUserImage(context, ((BaseActivity) context).getValueFromDocument(document, "file_name"));
                                refreshProfileImage();
                                Toast.makeText(context, context.getString(StringIds.refreshing_profile_image), Toast.LENGTH_SHORT).show();
                            } else if (((BaseActivity) context).getValueFromDocument(document, "status").equals("0")) {
                                LoadingDialog.dismiss();
                                String defaultMsg = (context.getResources()
                                        .getString(StringIds.error_please_try_again));
                                String message = ((BaseActivity) context).getValueFromDocument(document, "message");
                                if (message == null || message.isEmpty()) {

                                    message = defaultMsg;
                                }
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            } else {
                                LoadingDialog.dismiss();
                                Toast.makeText(context, context.getString(StringIds.error_please_try_again), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            LoadingDialog.dismiss();
                            Toast.makeText(context, context.getString(StringIds.error_please_try_again), Toast.LENGTH_SHORT).show();
                        }
                    },
                    error -> {
                        try {
                            LoadingDialog.dismiss();
                            Toast.makeText(context, context.getString(StringIds.error_please_try_again), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            );
            RequestManager.getInstance(context).addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These constants build the multipart framing used by writeImagePart and uploadProfileImage.
     */
    private final String boundaryPrefix = "--";
    private final String lineEnd = "\r\n";
    /**
     * Fixed once per instance from the current milliseconds, so every upload from the same form
     * uses the same boundary.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    /**
     * The initializer reads this.boundary, so it must stay declared below boundary. Otherwise it
     * would see null and the header would no longer match the body.
     */
    private final String contentType = "multipart/form-data;boundary=" + this.boundary;


    // Writes the customer id field and the JPEG data as multipart form parts
    private void writeImagePart(DataOutputStream output, byte[] data)
            throws IOException {
        // Writes two parts. The first is id_customer, with the id from preferences as its value.
        // The second is "profile", with filename picture.jpg, no Content-Type line and the raw
        // JPEG bytes. Each part opens with "--" plus the boundary, and a blank line separates
        // headers from content.
        final String attachmentName = "profile";
        final String attachmentFileName = "picture.jpg";

        output.writeBytes(boundaryPrefix + boundary + lineEnd);
        output.writeBytes("Content-Disposition: form-data; name=\"id_customer\"" + lineEnd);
        output.writeBytes(lineEnd);
        output.writeBytes(String.valueOf(AppPreferences.getCustomerId(context)));
        output.writeBytes(lineEnd);

        output.writeBytes(boundaryPrefix + boundary + lineEnd);
        output.writeBytes("Content-Disposition: form-data; name=\"" + attachmentName
                + "\"; filename=\"" + attachmentFileName + "\"" + lineEnd);
        output.writeBytes(lineEnd);

        ByteArrayInputStream fileInputStream = new ByteArrayInputStream(data);
        // Copies the data in chunks of at most 1 MB. A 2.5 MB image goes out as 1 MB, 1 MB and 0.5
        // MB. With empty data, read returns no positive count and nothing is copied.
        int bufferSize = Math.min(fileInputStream.available(), 1024 * 1024);
        byte[] buffer = new byte[bufferSize];
        int count = fileInputStream.read(buffer, 0, bufferSize);
        while (count > 0) {
            output.write(buffer, 0, bufferSize);
            // Once the stream is drained, available() is 0 and read returns no positive count,
            // which ends the loop.
            bufferSize = Math.min(fileInputStream.available(), 1024 * 1024);
            count = fileInputStream.read(buffer, 0, bufferSize);
        }
        // This line end closes the file part before the caller writes the closing boundary.
        output.writeBytes(lineEnd);
    }

    /**
     * Serializes the map like OrderMessageSender does, as children of a savecustomer element under
     * the root, and posts it to SAVE_CUSTOMER. submitForm calls this only when every check passed,
     * which guarantees that firstname, lastname and email are in the map that the success branch
     * reads.
     */
    private void saveCustomer(HashMap<String, String> userData) {
        final String xml;
        try {
            DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
            dbfac.setNamespaceAware(true);
            DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
            DOMImplementation domImpl = docBuilder.getDOMImplementation();
            String namespaceURI = "http://www.w3.org/1999/xlink";
            String qualifiedName = "prestashop";
            DocumentType doctype = null;
            Document doc = domImpl.createDocument(namespaceURI, qualifiedName, doctype);
            doc.setXmlVersion("1.0");
            doc.setXmlStandalone(true);
            Element root = doc.getDocumentElement();
            Element customerElement = doc.createElement("savecustomer");
            root.appendChild(customerElement);
            // One element per key, in HashMap order. Map keys become element names, so they must
            // be valid XML names.
            for (Map.Entry<String, String> pair : userData.entrySet()) {
                Element child = doc.createElement(pair.getKey());
                Text text = doc.createTextNode(pair.getValue());
                child.appendChild(text);
                customerElement.appendChild(child);
            }

            TransformerFactory tranFactory = TransformerFactory.newInstance();
            Transformer aTransformer = tranFactory.newTransformer();
            aTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            aTransformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            Source src = new DOMSource(doc);
            aTransformer.transform(src, result);
            xml = writer.toString();
            ApiCall call = new ApiCall(context, getClass().getName());
            call.setMethod(ApiCall.METHOD_POST);
            call.setPath(ApiEndpoints.SAVE_CUSTOMER);
            call.setBody(xml);
            call.setListener(response -> {
                // A stored admin id is cleared on every reply, before the status or even the parse
                // result is checked.
                if (!AppPreferences.getAdminId(context).isEmpty()) {
                    AppPreferences.setAdminId(context, "");
                }
                Document document = ((BaseActivity) context).parseXml(response);
                if (document != null) {
                    String status = ((BaseActivity) context).getValueFromDocument(document, "status");
                    // On success, the stored email and names are updated so the rest of the app
                    // sees them. The options menu is refreshed and the activity closes.
                    if (status.equals("1")) {
                        AppPreferences.setEmail(context, userData.get("email"));
                        AppPreferences.setFirstname(context, userData.get("firstname"));
                        AppPreferences.setLastname(context, userData.get("lastname"));
                        LoadingDialog.dismiss();
                        ((BaseActivity) context).invalidateOptionsMenu();
                        Toast.makeText(context, context.getString(StringIds.info_updated), Toast.LENGTH_LONG).show();
                        ((BaseActivity) context).finish();
                    } else {
                        // Any status other than "1" shows the server's message text.
                        String error = ((BaseActivity) context).getValueFromDocument(document, "message");
                        Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                        LoadingDialog.dismiss();
                    }
                } else {
                    LoadingDialog.dismiss();
                    Toast.makeText(context, context.getString(StringIds.error_please_try_again), Toast.LENGTH_LONG).show();
                }
            });
            call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshProfileImage() {
        // Reloads the avatar from the image name stored in preferences, with the profile vector as
        // placeholder.
        ViewUtils.loadImage(binding.avatarImage, AppPreferences.getUserImage(context), null, ContextCompat.getDrawable(context, DrawableIds.ic_vector_profile_accent_color));
    }

    private void launchCamera() {
        // Request code 4 matches the camera branch of onActivityResult. Without an output URI, the
        // camera app returns a small thumbnail in the "data" extra.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ((UserDetailsActivity) context).startActivityForResult(cameraIntent, 4);
    }

    private void launchGallery() {
        // Request code 1 matches the gallery branch of onActivityResult, which reads the picked
        // URI.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        ((UserDetailsActivity) context).startActivityForResult(Intent.createChooser(galleryIntent, "Select File"), 1);
    }

    public void showImagePicker() {
        // Customers signed in through a social login get no picker and no message.
        if (AppPreferences.isSocialLoggedIn(this.context)) {
            return;
        }
        if (AppPreferences.isLoggedIn(this.context)) {
            final CharSequence[] items = {context.getString(StringIds.choose_from_library),
                    context.getString(StringIds.camera_pick)};
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(StringIds.add_profile_image));
            builder.setCancelable(true);
            builder.setItems(items, (dialog, item) -> {
                // The chosen row is identified by comparing its label with the string resources,
                // not by its index.
                if (items[item].equals(context.getString(StringIds.choose_from_library))) {
                    // From Android 6.0 the permission is checked at run time and requested with
                    // the same code as the matching activity. Below that, the picker starts
                    // directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        ((UserDetailsActivity) context).requestPermissions(permissions, 1);
                    } else {
                        launchGallery();
                    }
                } else if (items[item].equals(context.getString(StringIds.camera_pick))) {
                    // The camera permission request uses code 4, which onRequestPermissionsResult
                    // maps back to launchCamera.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        String[] permissions = {Manifest.permission.CAMERA};
                        ((UserDetailsActivity) context).requestPermissions(permissions, 4);
                    } else {
                        launchCamera();
                    }
                }
            });
            builder.show();
        } else {
            // The int resource id is passed straight to makeText, which looks up the text itself.
            Toast.makeText(context, StringIds.please_login_first, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Code 1 is the gallery, read from the result URI. Code 4 is the camera, read from the
     * thumbnail extra. Cancelled results and results without extras do nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                loadImageFromIntent(data);
            }
        } else if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getExtras() != null) {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    uploadProfileImage(bitmap);
                }
            }
        }
    }

    /**
     * The camera opens only if the camera permission was granted. Code 1 opens the gallery
     * whatever the grant result.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 4) {
            if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            }
        } else if (requestCode == 1) {
            launchGallery();
        }
    }

    /**
     * Toggles the three password inputs together: passwordField, newPasswordField and
     * confirmPasswordField, which submitForm reads as the current, new and confirm password.
     */
    public void togglePasswordVisibility(CompoundButton buttonView, boolean isChecked) {
        int inputType;
        // Checked shows the text in all three fields. Unchecked masks them again.
        if (isChecked)
            inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        else
            inputType = (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.passwordField.setInputType(inputType);
        binding.newPasswordField.setInputType(inputType);
        binding.confirmPasswordField.setInputType(inputType);
    }

    /**
     * birthDateField holds the birth date. TYPE_NULL stops the soft keyboard, so the field is set
     * only through this picker or cleared by its Delete button.
     */
    public void showDatePicker() {
        binding.birthDateField.setInputType(InputType.TYPE_NULL);
        // Uses the same pattern and locale as the parser in submitForm, so text written here
        // parses back there.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar newCalendar = Calendar.getInstance();
        // A future date clears the field. Today passes, because picked is built just before now
        // with the same time of day. monthOfYear is 0-based: picking the 15th of March
        // gives 2, stored as 3, with the text ending "-03-15".
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, (datePicker, year, monthOfYear, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, monthOfYear, dayOfMonth);
            Calendar now = Calendar.getInstance();
            if (!picked.getTime().after(now.getTime())) {
                birthYear = year;
                birthMonth = (monthOfYear + 1);
                birthDay = dayOfMonth;
                binding.birthDateField.setText(dateFormatter.format(picked.getTime()));
            } else {
                binding.birthDateField.setText("");
                Toast.makeText(context, StringIds.please_enter_valid_dob, Toast.LENGTH_LONG).show();
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // The neutral button clears only the text. The stored year, month and day stay as they
        // were.
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, context.getString(StringIds.delete), new ClearDateListener(this));
        datePickerDialog.show();
    }

    /**
     * Checks every field before deciding, so all errors show at once, and check records whether
     * any failed. The dialog shown first is dismissed here on every path that does not reach
     * saveCustomer.
     */
    public void submitForm() {
        LoadingDialog.show(context);
        HashMap<String, String> userData = new HashMap<>();
        userData.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
        int selectedId = binding.genderGroup.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when no button is selected, and then gender "0" is
        // sent. Otherwise the chosen button's tag is the gender id.
        if (selectedId != -1) {
            RadioButton radioButton = binding.genderGroup.findViewById(selectedId);
            userData.put("id_gender", radioButton.getTag().toString().trim());
        } else {
            userData.put("id_gender", "0");
        }
        boolean check = true;
        String firstname = binding.firstNameField.getText().toString().trim();
        // matches("") is true only for the empty string, the same as isEmpty.
        if (firstname.matches("")) {
            binding.firstNameField.setError(context.getString(StringIds.required_field));
            check = false;
        } else if (InputValidator.isValidName(firstname)) {
            binding.firstNameField.setError(null);
            userData.put("firstname", firstname);
        } else {
            binding.firstNameField.setError(context.getString(StringIds.enter_valid_name));
            check = false;
        }
        String lastname = binding.lastNameField.getText().toString().trim();
        if (lastname.matches("")) {
            binding.lastNameField.setError(context.getString(StringIds.required_field));
            check = false;
        } else if (InputValidator.isValidName(lastname)) {
            binding.lastNameField.setError(null);
            userData.put("lastname", lastname);
        } else {
            binding.lastNameField.setError(context.getString(StringIds.enter_valid_name));
            check = false;
        }
        String email = binding.emailField.getText().toString().trim();
        if (email.matches("")) {
            binding.emailField.setError(context.getString(StringIds.required_field));
            check = false;
        } else if (InputValidator.isValidEmail(email)) {
            binding.emailField.setError(null);
            userData.put("email", email);
        } else {
            binding.emailField.setError(context.getString(StringIds.enter_valid_email));
            check = false;
        }
        // The current password is required and must have at least 5 characters after trimming. For
        // example, "abcd" fails and "abcde" passes.
        String passwd = binding.passwordField.getText().toString().trim();
        if (passwd.matches("")) {
            binding.passwordField.setError(context.getString(StringIds.required_field));
            check = false;
        } else if (passwd.length() >= 5) {
            binding.passwordField.setError(null);
            userData.put("passwd", passwd);
        } else {
            binding.passwordField.setError(context.getString(StringIds.password) + " " + context.getString(StringIds.alert_password_length));
            check = false;
        }
        // No date keys are sent when the field is empty. When birthYear is 0, the text did not
        // come from the picker in this session and is parsed instead: "1990-07-04" gives years
        // 1990, months 7 and days 4. Unparseable text is printed and sends no date keys.
        String dateText = binding.birthDateField.getText().toString().trim();
        if (!dateText.isEmpty()) {
            if (birthYear == 0) {
                final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(dateFormatter.parse(dateText));
                    userData.put("years", String.valueOf(calendar.get(Calendar.YEAR)));
                    userData.put("months", String.valueOf(calendar.get(Calendar.MONTH) + 1));
                    userData.put("days", String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                userData.put("years", String.valueOf(birthYear));
                userData.put("months", String.valueOf(birthMonth));
                userData.put("days", String.valueOf(birthDay));
            }
        }
        // The new and confirm passwords are optional. Each is checked for length only when filled
        // in.
        String newPassword = binding.newPasswordField.getText().toString().trim();
        if (!newPassword.isEmpty()) {
            if (newPassword.length() < 5) {
                binding.newPasswordField.setError(context.getString(StringIds.password) + " " + context.getString(StringIds.alert_password_length));
                check = false;
            } else {
                binding.newPasswordField.setError(null);
                userData.put("new_passwd", newPassword);
            }
        }
        String confirmPassword = binding.confirmPasswordField.getText().toString().trim();
        if (!confirmPassword.isEmpty()) {
            if (confirmPassword.length() < 5) {
                binding.confirmPasswordField.setError(context.getString(StringIds.password) + " " + context.getString(StringIds.alert_password_length));
                check = false;
            } else {
                binding.confirmPasswordField.setError(null);
                userData.put("confirm_passwd", confirmPassword);
            }
        }
        // Consent blocks submission only while the checkbox is visible.
        if (!binding.consentCheckBox.isChecked() && binding.consentCheckBox.getVisibility() == View.VISIBLE) {
            Toast.makeText(context, context.getString(StringIds.please_agree_to_terms_and_conditions_to_continue_further), Toast.LENGTH_SHORT).show();
            check = false;
        }
        // Newsletter and optin are always sent, as "1" or "0".
        if (binding.newsletterCheckBox.isChecked()) {
            userData.put("newsletter", "1");
        } else {
            userData.put("newsletter", "0");
        }
        if (binding.partnerOffersCheckBox.isChecked())
            userData.put("optin", "1");
        else
            userData.put("optin", "0");
        if (check) {
            // Only the new password decides. With new "abcde" and confirm empty, the confirmation
            // message shows. With new empty and confirm "abcdef", the form is saved and
            // confirm_passwd is still sent.
            if (newPassword.equals("") || newPassword.equals(confirmPassword)) {
                saveCustomer(userData);
            } else {
                LoadingDialog.dismiss();
                Toast.makeText(context, context.getString(StringIds.password_confirmation), Toast.LENGTH_LONG).show();
            }
        } else {
            LoadingDialog.dismiss();
        }
    }
}
