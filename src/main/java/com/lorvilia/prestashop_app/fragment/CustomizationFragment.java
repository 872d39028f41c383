/*
 * Lets the user fill in a product's customization fields and sends them to a server. The field
 * list arrives as XML in the fragment arguments. onViewCreated reads the arguments, wires the save
 * button and calls parseCustomizableFields, which splits the fields into text and picture lists
 * and then calls buildFieldViews to add one input per field, tagged with the field id. Picture
 * inputs open an image picker through startPicker, asking for storage permission first when
 * needed, and onActivityResult stores the chosen file path under the field id. Saving validates
 * the required fields, collects the text and runs UploadCustomizationTask, which posts a multipart
 * form and shows the XML reply.
 */
package com.lorvilia.prestashop_app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.lorvilia.prestashop_app.model.CustomizationField;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.config.ColorIds;
import app.config.DrawableIds;
import app.config.LayoutIds;
import app.config.StringIds;
import app.config.ViewIds;
import app.net.LoadingDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CustomizationFragment extends BaseFragment {

    /**
     * Set to true once the server answers an upload with status 1; it is static, so every instance
     * shares it, and nothing here resets it.
     */
    public static Boolean saved = false;
    /**
     * Fields whose type is "1", in XML order; each field id is also the tag of its input view.
     */
    List<CustomizationField> textFields = new ArrayList<>();
    /**
     * All other fields; a field's id is the tag of its picker EditText and the request code for
     * its picker and permission requests.
     */
    List<CustomizationField> pictureFields = new ArrayList<>();
    /**
     * Chosen image per picture field id, filled only by onActivityResult and never cleared here; a
     * later pick for the same field replaces the earlier one.
     */
    HashMap<Integer, Uri> selectedUris = new HashMap<>();
    /**
     * Non-blank trimmed text keyed by form part name ("textField" plus the field id), rebuilt on
     * every save click.
     */
    HashMap<String, String> textValues = new HashMap<>();
    LinearLayout pictureLayout, textLayout, customizePictureLayout, customizeTextLayout;
    TextView picDescription;
    /**
     * Read from the argument keys "controller_url" and "id"; the task posts to controllerUrl and
     * sends productId as id_product.
     */
    String controllerUrl, productId;
    /**
     * The hosting activity, set in onViewCreated before any view is built; used for views,
     * preferences and toasts.
     */
    Context context;

    public CustomizationFragment() {
        // Required empty public constructor
    }

    /**
     * Opens the system image picker for one picture field and uses the field id as the request
     * code, so onActivityResult knows which field the image belongs to. On API 23 and up without
     * storage read permission, it asks for that permission with the same id instead, and
     * onRequestPermissionsResult opens the picker once the permission is granted.
     */
    private void startPicker(CustomizationField customizationField) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 23) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, customizationField.getId());
                return;
            } else {
                intent = new Intent(Intent.ACTION_PICK);
            }
        } else {
            intent = new Intent(Intent.ACTION_PICK);
        }
        // Limits the picker to images of any format.
        intent.setType("image/*");
        startActivityForResult(intent, customizationField.getId());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds.customization_layout, container, false);
    }

    /**
     * Handles the picker result, where requestCode is the picture field id. The content URI is
     * resolved to a file path through the media DATA column, and only that path is kept, because
     * the upload later opens it as a plain file. A result other than RESULT_OK, such as a
     * cancelled pick, leaves the field unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Uri imageUri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            CursorLoader cursorLoader = new CursorLoader(context, imageUri, filePathColumn,
                    null, null, null);
            // loadInBackground runs the query on the calling thread and returns the cursor
            // directly, which may be null.
            Cursor cursor = cursorLoader.loadInBackground();
            // Set to -1 when there is no cursor or no row, so the next check treats the pick as
            // having no path.
            int columnIndex = cursor != null && cursor.moveToFirst() ? cursor.getColumnIndex(MediaStore.Images.Media.DATA) : -1;
            // Only a picture with a file path can be uploaded; one without is not taken.
            if (columnIndex >= 0 && cursor.getString(columnIndex) != null) {
                String imagePath = cursor.getString(columnIndex);
                // Parsing the raw path gives a Uri whose last segment is the file name (for
                // /sdcard/Pictures/cake.jpg the field shows cake.jpg) and whose getPath is the
                // path the upload opens.
                Uri uri = Uri.parse(imagePath);
                ((EditText) customizePictureLayout.findViewWithTag(requestCode)).setText(uri.getLastPathSegment());
                // Storing the pick under the field id makes the save check pass for that field,
                // and the error that check may have set is cleared right after.
                selectedUris.put(requestCode, uri);
                ((EditText) customizePictureLayout.findViewWithTag(requestCode)).setError(null);
            }
            // Closed whether or not a path was found.
            if (cursor != null)
                cursor.close();

        }
    }

    /**
     * Runs after the storage permission prompt. requestCode is still the picture field id from
     * startPicker, so the picker opened here reports back to the same field. A denial opens
     * nothing and leaves the field empty.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");

            startActivityForResult(photoPickerIntent, requestCode);
        }
    }

    /**
     * All setup happens only when arguments exist; without them the save button gets no handler
     * and no field inputs are built.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before buildFieldViews and the pickers run, because both need it.
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String data = bundle.getString("data");
            productId = bundle.getString("id");
            controllerUrl = bundle.getString("controller_url");
            pictureLayout = view.findViewById(ViewIds.picture_layout);
            textLayout = view.findViewById(ViewIds.text_layout);
            customizePictureLayout = view.findViewById(ViewIds.customize_picture);
            customizeTextLayout = view.findViewById(ViewIds.customize_text);
            picDescription = view.findViewById(ViewIds.desc_pic);
            Button saveBtn = view.findViewById(ViewIds.save_customization);
            // Validates the fields and starts the upload. The loading dialog is shown first; it is
            // dismissed here if validation fails, or by onPostExecute after the upload. Required
            // picture fields need an entry in selectedUris, and required text fields need
            // non-blank text. Every check runs even after one fails, so all missing fields get an
            // error at once.
            saveBtn.setOnClickListener(v -> {
                LoadingDialog.show(context);
                boolean isAllValid = true;
                for (int i = 0; i < pictureFields.size(); i++) {
                    if (pictureFields.get(i).isRequired()) {
                        if (selectedUris.get(pictureFields.get(i).getId()) == null) {
                            ((EditText) customizePictureLayout.findViewWithTag(pictureFields.get(i).getId())).setError(getString(StringIds.required_field));
                            isAllValid = false;
                        } else {
                            ((EditText) customizePictureLayout.findViewWithTag(pictureFields.get(i).getId())).setError(null);
                        }
                    }
                }
                // Rebuilt on each click so that text removed since the last save is not sent.
                textValues.clear();
                for (int i = 0; i < textFields.size(); i++) {
                    String value = ((EditText) customizeTextLayout.findViewWithTag(textFields.get(i).getId()))
                            .getText().toString().trim();
                    // Blank input is never sent, even for optional fields; for a required field it
                    // sets the error instead.
                    if (!value.equals("")) {
                        // The key becomes the form part name; for example, field id 7 is sent as
                        // textField7.
                        textValues.put("textField" + textFields.get(i).getId(), value);
                    } else if (textFields.get(i).isRequired()) {
                        ((EditText) customizeTextLayout.findViewWithTag(textFields.get(i).getId())).setError(getString(StringIds.required_field));
                        isAllValid = false;
                    }
                }
                // Even with no required fields, at least one text value or picture must be
                // present. selectedUris is never cleared, so a picture picked earlier counts here
                // even when all the text is blank.
                if (textValues.size() == 0 && selectedUris.size() == 0) {
                    Toast.makeText(context, StringIds.please_add_data_before_saving, Toast.LENGTH_LONG)
                            .show();
                    isAllValid = false;
                }
                if (isAllValid)
                    new UploadCustomizationTask().execute();
                else
                    LoadingDialog.dismiss();
            });
            parseCustomizableFields(data);

        }
    }

    /**
     * Reads the customization XML. The first customizable_field element holds one fields element
     * per field, each with name, id_customization_field, required and type children. A required
     * value of "1" marks the field as required, and a type of "1" makes it a text field. Any
     * parsing failure, such as a missing child or a non-numeric id, is caught and printed; the
     * fields parsed before it stay in the lists, but no inputs are built.
     */
    public void parseCustomizableFields(String data) {
        try {

            Document doc = parseXml(data);
            Element customElement = (Element) doc.getElementsByTagName("customizable_field").item(0);
            NodeList fields = customElement.getElementsByTagName("fields");
            for (int i = 0; i < fields.getLength(); i++) {
                Element fieldElement = (Element) fields.item(i);
                String name = fieldElement.getElementsByTagName("name").item(0).getTextContent();
                int id = Integer.valueOf(fieldElement.getElementsByTagName("id_customization_field")
                        .item(0).getTextContent());
                boolean isRequired = fieldElement.getElementsByTagName("required")
                        .item(0).getTextContent().equals("1");
                boolean isTextField = fieldElement.getElementsByTagName("type")
                        .item(0).getTextContent().equals("1");
                CustomizationField customizationField = new CustomizationField(name, id, isRequired, isTextField);
                if (customizationField.isTextField()) {
                    if (customizationField.isRequired())
                        customizationField.setName(customizationField.getName() + " *");
                    textFields.add(customizationField);
                } else {
                    // The empty-name check comes before " *" is added, so a required picture field
                    // without a name reads as the upload-picture text followed by " *".
                    if (customizationField.getName().equals(""))
                        customizationField.setName(getString(StringIds.upload_picture_from_device));

                    if (customizationField.isRequired())
                        customizationField.setName(customizationField.getName() + " *");

                    pictureFields.add(customizationField);
                }
            }

            // Runs only after both lists are complete. Lists and layouts are only appended to and
            // never cleared, so this must run once per view creation.
            buildFieldViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the input rows for both lists and hides each section whose list is empty. Each
     * EditText gets its field id as its tag; that is how the save check, onActivityResult and the
     * text collection find it again.
     */
    public void buildFieldViews() {
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 10 dp to whole pixels with rounding: at density 2.0 this is 20 px, and at 1.5
        // it is 15.5 truncated to 15 px.
        int pixelPadding = (int) (10 * scale + 0.5f);
        // Raw pixels, not scaled by density.
        int padding = 8;
        if (pictureFields.size() > 0) {
            pictureLayout.setVisibility(View.VISIBLE);
            picDescription.setVisibility(View.VISIBLE);
            for (int i = 0; i < pictureFields.size(); i++) {
                CustomizationField field = pictureFields.get(i);
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                TextView label = new TextView(context);
                label.setTypeface(null, Typeface.BOLD);
                label.setText(field.getName());
                layout.addView(label);
                LinearLayout pickerRow = new LinearLayout(context);
                pickerRow.setOrientation(LinearLayout.HORIZONTAL);
                pickerRow.setPadding(0, padding, 0, padding);
                EditText editText = new EditText(context);
                // Not focusable, so a tap opens the picker instead of a keyboard; its text is only
                // ever the picked file name.
                editText.setFocusable(false);
                editText.setClickable(true);
                // Each listener captures its own field, so the picker result comes back with that
                // field's id.
                editText.setOnClickListener(v -> {
                    startPicker(field);
                });
                editText.setPadding(pixelPadding, pixelPadding, pixelPadding, pixelPadding);
                editText.setBackgroundResource(field.isRequired() ? DrawableIds.edittext_required : DrawableIds.rect_stroke_grey);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                editText.setLayoutParams(params);
                editText.setTag(field.getId());
                pickerRow.addView(editText);

                Button uploadBtn = new Button(context);
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                buttonParams.setMargins(10, 0, 0, 0);
                uploadBtn.setLayoutParams(buttonParams);
                uploadBtn.setText(StringIds.upload);
                uploadBtn.setTextColor(Color.WHITE);
                uploadBtn.setBackgroundResource(ColorIds.accent_color);
                uploadBtn.setPadding(5, 0, 5, 0);
                uploadBtn.setOnClickListener(v -> {
                    startPicker(field);
                });
                pickerRow.addView(uploadBtn);
                layout.addView(pickerRow);
                customizePictureLayout.addView(layout);
            }
        } else {
            pictureLayout.setVisibility(View.GONE);
            picDescription.setVisibility(View.GONE);
        }

        if (textFields.size() > 0) {
            textLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < textFields.size(); i++) {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                TextView label = new TextView(context);
                label.setTypeface(null, Typeface.BOLD);
                label.setText(textFields.get(i).getName());
                label.setPadding(0, padding, 0, padding);
                layout.addView(label);
                EditText editText = new EditText(context);
                editText.setPadding(pixelPadding, pixelPadding, pixelPadding, pixelPadding);
                editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                editText.setBackgroundResource(textFields.get(i).isRequired() ? DrawableIds.edittext_required : DrawableIds.rect_stroke_grey);
                editText.setTag(textFields.get(i).getId());
                layout.addView(editText);
                customizeTextLayout.addView(layout);
            }
        } else
            textLayout.setVisibility(View.GONE);
    }

    /**
     * Sends the fragment's current state as one multipart/form-data POST and returns the response
     * body, or null on any exception or non-200 status. It reads productId, controllerUrl,
     * textValues and selectedUris straight from the fragment, and only the save button starts it,
     * after validation has passed.
     */
    public class UploadCustomizationTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                URL url = new URL(controllerUrl);
                // The connection is wrapped for Firebase performance monitoring before use.
                HttpURLConnection con = (HttpURLConnection)
                        FirebasePerfUrlConnection.instrument(url.openConnection());
                con.setDoInput(true);
                con.setDoOutput(true);
                con.setUseCaches(false);
                con.setRequestMethod("POST");
                con.setRequestProperty("Connection", "Keep-Alive");
                // Every part starts with "--" plus this boundary, and the body ends with "--", the
                // boundary and "--"; it must match the value in the Content-Type header.
                String boundary = "*****";
                con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                // Parts are written in this order: id_product, id_lang, id_cart, id_customer, then
                // one part per text value, then one part per picture.
                DataOutputStream dos = new DataOutputStream(con.getOutputStream());
                dos.writeBytes("--" + boundary + "\r\n");
                dos.writeBytes("Content-Disposition: form-data; name=\"id_product\"\r\n");
                dos.writeBytes("\r\n");
                dos.writeBytes(productId);
                dos.writeBytes("\r\n");

                dos.writeBytes("--" + boundary + "\r\n");
                dos.writeBytes("Content-Disposition: form-data; name=\"id_lang\"\r\n");
                dos.writeBytes("\r\n");
                dos.writeBytes(AppPreferences.getLangId(context));
                dos.writeBytes("\r\n");

                dos.writeBytes("--" + boundary + "\r\n");
                dos.writeBytes("Content-Disposition: form-data; name=\"id_cart\"\r\n");
                dos.writeBytes("\r\n");
                // A stored cart id of 0 is sent as an empty value; the customer id below follows
                // the same rule.
                if (AppPreferences.getCartId(context) != 0)
                    dos.writeBytes(String.valueOf(AppPreferences.getCartId(context)));
                else
                    dos.writeBytes("");
                dos.writeBytes("\r\n");

                dos.writeBytes("--" + boundary + "\r\n");
                dos.writeBytes("Content-Disposition: form-data; name=\"id_customer\"\r\n");
                dos.writeBytes("\r\n");
                if (AppPreferences.getCustomerId(context) != 0)
                    dos.writeBytes(String.valueOf(AppPreferences.getCustomerId(context)));
                else
                    dos.writeBytes("");
                dos.writeBytes("\r\n");


                if (textValues.size() > 0) {
                    for (Map.Entry<String, String> entry : textValues.entrySet()) {
                        dos.writeBytes("--" + boundary + "\r\n");
                        dos.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
                        dos.writeBytes("\r\n");
                        // Written as UTF-8 bytes because writeBytes keeps only the low byte of
                        // each char, which would lose non-ASCII text.
                        dos.write(entry.getValue().getBytes(StandardCharsets.UTF_8));
                        dos.writeBytes("\r\n");
                    }
                }
                FileInputStream fileInputStream = null;

                if (selectedUris.size() > 0) {
                    for (Map.Entry<Integer, Uri> entry : selectedUris.entrySet()) {
                        dos.writeBytes("--" + boundary + "\r\n");
                        // Part names are "file" plus the field id; for example, field 12 is sent
                        // as file12, with the picked file name as its filename.
                        dos.writeBytes("Content-Disposition: form-data; name=\"file"
                                + entry.getKey() + "\";filename=\""
                                + entry.getValue().getLastPathSegment() + "\"\r\n");
                        dos.writeBytes("\r\n");

                        // Opens the path saved by onActivityResult directly as a file.
                        fileInputStream = new FileInputStream(entry.getValue().getPath());
                        int bytesAvailable = fileInputStream.available();

                        // The file is copied in chunks of at most 1 MiB, each sized by what the
                        // stream reports as available; the loop stops when a read returns 0 or -1.
                        int maxBufferSize = 1024 * 1024;
                        int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                        byte[] buffer = new byte[bufferSize];

                        // read file and write it into form...
                        int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

                        while (bytesRead > 0) {
                            dos.write(buffer, 0, bytesRead);
                            bytesAvailable = fileInputStream.available();
                            bufferSize = Math.min(bytesAvailable, maxBufferSize);
                            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                        }
                        fileInputStream.close();

                        dos.writeBytes("\r\n");
                    }
                }
                // The closing boundary ends the multipart body.
                dos.writeBytes("--" + boundary + "--" + "\r\n");

                String serverResponseMessage;

                // Responses from the server (code and message)
                int responseCode = con.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    StringBuilder response = new StringBuilder();
                    InputStream in = new BufferedInputStream(con.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                    serverResponseMessage = response.toString();
                } else
                    serverResponseMessage = null;

                if (fileInputStream != null) {
                    fileInputStream.close();
                }

                dos.flush();
                dos.close();
                con.disconnect();
                if (serverResponseMessage != null)
                    return serverResponseMessage;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Runs on the main thread after the upload. A null result shows a generic error toast.
         * Otherwise the reply's message is shown and status "1" sets saved. If no cart was stored
         * yet, the id_cart and id_guest from the reply are also stored so that later requests use
         * that cart.
         */
        @Override
        protected void onPostExecute(String s) {
            LoadingDialog.dismiss();
            if (s != null) {
                Document doc = parseXml(s);
                // A null document skips all feedback, including the toast.
                if (doc != null) {
                    String status = getValueFromDocument(doc,"status");
                    String message = getValueFromDocument(doc,"message");
                    Log.d("TAG","onPostExecute: "+s);
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    if (status.equals("1")){
                        saved = true;
                        Log.d("TAG", "onPostExecute: "+saved);
                    }

                    if (status.equals("1") && AppPreferences.getCartId(context) == 0) {
                        int cartId = Integer.valueOf(getValueFromDocument(doc,"id_cart"));
                        String guestId = getValueFromDocument(doc,"id_guest");
                        AppPreferences.setCartId(context, cartId);
                        AppPreferences.setGuestId(context, guestId);
                    }
                }
            } else {
                Toast.makeText(context, getString(StringIds.error), Toast.LENGTH_LONG).show();
            }
        }

    }
}
