/*
 * Runs the actions of a seller profile screen: a review sheet, a contact form, and intents for
 * email, phone, social pages, the seller's collection and the reviews list. Review and contact
 * requests are built the same way. A map of fields becomes child elements of one request element
 * under a prestashop root, the DOM is serialized to a string and POSTed through ApiCall, and the
 * listener parses the reply with the activity's XML helpers to read status and message. The shared
 * LoadingDialog is shown before each request and must be dismissed on every path, including
 * validation failures. showReviewDialog must run before a review is submitted, because the submit
 * listener closes the reviewDialog it sets.
 */
package com.lansalor.prestashopmarketplace.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lansalor.prestashopmarketplace.activity.SellerCollectionActivity;
import app.net.ApiEndpoints;
import com.lansalor.prestashopmarketplace.databinding.ContactSellerBinding;
import com.lansalor.prestashopmarketplace.databinding.FragmentSellerReviewBinding;
import com.lansalor.prestashopmarketplace.model.Seller;
import com.lansalor.prestashopmarketplace.sellerform.SellerReviewsFragment;
import com.safecert.shopez1.R;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.model.Review;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.helper.InputValidator;

import app.base.BaseActivity;
import app.net.ApiCall;
import app.net.LoadingDialog;
import app.config.IntentKeys;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Actions for the seller details screen, used as a data-binding handler. The context must be a
 * UserDetailsActivity, because the constructor casts it and a different context fails with
 * ClassCastException.
 */
public class SellerProfileHandler {
  /**
   * Set only by showReviewDialog and closed by the submit listener on status "1", so it stays null
   * until a review sheet has been shown.
   */
  private BottomSheetDialog reviewDialog;
  private Context context;
  /**
   * The same object as context, kept under its concrete type for parseXml, getValueFromDocument
   * and the fragment manager.
   */
  private UserDetailsActivity activity;
  /**
   * The seller whose ids, contact details and social handles every action below reads.
   */
  private Seller seller;

  public SellerProfileHandler( Context context , Seller seller ) {
    this.context = context;
    this.activity = ( UserDetailsActivity ) context;
    this.seller = seller;
  }

  /**
   * Does nothing when no customer is logged in. Otherwise it opens a bottom sheet with a review
   * already filled with the customer id and a default rating of 4.0.
   */
  public void showReviewDialog() {
    if ( AppPreferences.isLoggedIn( context ) ) {

      // Inflated with a null parent because the bottom sheet provides the container through
      // setContentView.
      FragmentSellerReviewBinding binding = FragmentSellerReviewBinding.inflate( activity.getLayoutInflater() , null );
      reviewDialog = new BottomSheetDialog( context );

      reviewDialog.setContentView( binding.getRoot() );
      reviewDialog.setCancelable( true );
      reviewDialog.show();
      // The review starts with the logged-in customer's id and a rating of 4.0, so a rating the
      // user never touches still passes the zero check in onSubmitReview.
      Review review = new Review();
      review.setCustomerId( String.valueOf( AppPreferences.getCustomerId( context ) ) );
      review.setRating( 4.0F );
      binding.setReview( review );
      binding.setHandler( this );
    }
  }

  /**
   * The loading dialog is shown first, so each validation branch must dismiss it itself. A rating
   * of 0 and a null or whitespace-only comment are both rejected before any request is built.
   */
  public void onSubmitReview( Review review ) {
    LoadingDialog.show( context );

    // The comparison is exact: a rating of 0.5 passes, and only exactly 0.0 is refused.
    if ( review.getRating() == 0.0F ) {
      Toast.makeText( context , R.string.please_add_a_review , Toast.LENGTH_LONG ).show();
      LoadingDialog.dismiss();
    } else if ( review.getComment() == null || ( review.getComment() != null && review.getComment().trim().equals( "" ) ) ) {
      LoadingDialog.dismiss();
      Toast.makeText( context , R.string.please_add_a_comment , Toast.LENGTH_LONG ).show();

    } else {

      // id_customer comes from the review, while id_seller comes from the seller this handler was
      // built for.
      Map< String , String > params = new HashMap<>();
      params.put( "id_customer" , review.getCustomerId() );
      // String.valueOf on a float sends the decimal form, so a rating of 4.0F goes as "4.0".
      params.put( "rate" , String.valueOf( review.getRating() ) );
      params.put( "id_seller" , seller.getSellerId() );
      params.put( "comment" , review.getComment() );

      try {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness lets createDocument put the root element in the given namespace.
        // Children made with createElement carry no namespace.
        dbf.setNamespaceAware( true );

        // root elements
        DocumentBuilder docBuilder = dbf.newDocumentBuilder();
        // A null doctype means the document has no DOCTYPE, only the prestashop root element.
        Document doc = docBuilder.getDOMImplementation().createDocument( "http://www.w3.org/1999/xlink" , "prestashop" , null );
        doc.setXmlVersion( "1.0" );
        // Standalone is set here, but the declaration that would carry it is left out when
        // serializing below.
        doc.setXmlStandalone( true );

        Node rootNode = doc.getDocumentElement();
        // All fields sit in one addsellerreview element, giving the shape prestashop >
        // addsellerreview > id_customer, rate, id_seller, comment.
        Element requestElement = doc.createElement( "addsellerreview" );
        rootNode.appendChild( requestElement );

        // Each map key becomes an element name, so keys must be valid XML names. Values are
        // escaped when the text nodes are serialized. HashMap iteration order is unspecified, so
        // the order of the child elements is not fixed.
        for ( Map.Entry< String , String > entry : params.entrySet() ) {
          Element param = doc.createElement( entry.getKey() );
          param.appendChild( doc.createTextNode( entry.getValue() ) );
          requestElement.appendChild( param );
        }

        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer = transformerFactory.newTransformer();
        // The body is sent without an XML declaration and is indented.
        transformer.setOutputProperty( OutputKeys.OMIT_XML_DECLARATION , "yes" );
        transformer.setOutputProperty( OutputKeys.INDENT , "yes" );

        StringWriter writer = new StringWriter();
        StreamResult result = new StreamResult( writer );


        // Serializes the whole document, root included, into the writer, so xmlString holds the
        // full request body.
        transformer.transform( new DOMSource( doc ) , result );


        String xmlString = writer.toString();
        // The second argument is the class name, the same kind of name that ApiCall.cancelRequests
        // takes.
        ApiCall apiCall = new ApiCall( context , getClass().getName() );
        apiCall.setMethod( ApiCall.METHOD_POST );
        apiCall.setPath( ApiEndpoints.ADD_SELLER_REVIEW );
        apiCall.setBody( xmlString );
        apiCall.setListener( response -> {
          Document responseDoc = activity.parseXml( response );
          // Dismissed right after parsing, so the loading dialog also closes when parseXml returns
          // null and no toast follows.
          LoadingDialog.dismiss();
          if ( responseDoc != null ) {
            String status = activity.getValueFromDocument( responseDoc , "status" );
            String message = activity.getValueFromDocument( responseDoc , "message" );
            Toast.makeText( context , message , Toast.LENGTH_LONG ).show();
            // Only status "1" closes the sheet. The server message is shown whatever the status.
            if ( status.equals( "1" ) ) {
              reviewDialog.dismiss();
            }

            // Re-attach the shown seller fragment (profile or reviews) so it reloads its content
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById( R.id.content_frame );
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // Detaching and then attaching in one transaction rebuilds the fragment's view while
            // keeping the same instance. This runs for any status, including when the sheet stays
            // open.
            transaction.detach( fragment );
            transaction.attach( fragment );
            transaction.commit();
          }

        } );
        apiCall.execute();
      } catch ( Exception e ) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Posts a contactseller request whose child elements come from the map keys. The caller shows
   * the loading dialog, and the response handler dismisses it.
   */
  public void contactSeller( HashMap< String , String > params ) {
    try {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setNamespaceAware( true );

      // root elements
      DocumentBuilder docBuilder = dbf.newDocumentBuilder();
      Document doc = docBuilder.getDOMImplementation().createDocument( "http://www.w3.org/1999/xlink" , "prestashop" , null );
      doc.setXmlVersion( "1.0" );
      doc.setXmlStandalone( true );

      Node rootNode = doc.getDocumentElement();
      // Same body shape as the review request with contactseller as the request element. A call
      // from showQueryDialog gives prestashop > contactseller > id_customer, subject,
      // seller_customer_id, description, email, in map iteration order.
      Element requestElement = doc.createElement( "contactseller" );
      rootNode.appendChild( requestElement );

      for ( Map.Entry< String , String > entry : params.entrySet() ) {
        Element param = doc.createElement( entry.getKey() );
        param.appendChild( doc.createTextNode( entry.getValue() ) );
        requestElement.appendChild( param );
      }

      TransformerFactory transformerFactory = TransformerFactory.newInstance();
      Transformer transformer = transformerFactory.newTransformer();
      transformer.setOutputProperty( OutputKeys.OMIT_XML_DECLARATION , "yes" );
      transformer.setOutputProperty( OutputKeys.INDENT , "yes" );

      StringWriter writer = new StringWriter();
      StreamResult result = new StreamResult( writer );


      transformer.transform( new DOMSource( doc ) , result );


      String xmlString = writer.toString();

      ApiCall apiCall = new ApiCall( context , getClass().getName() );
      apiCall.setMethod( ApiCall.METHOD_POST );
      apiCall.setPath( ApiEndpoints.CONTACT_SELLER );
      apiCall.setBody( xmlString );
      apiCall.setListener( response -> {
        Log.d( "TAG" , "postQuery: " + response );

        // The context must be a BaseActivity here.
        Document responseDoc = (( BaseActivity ) context).parseXml( response );
        // A reply that does not parse still dismisses the loading dialog, but no message is shown.
        if ( responseDoc != null ) {


          String message = (( BaseActivity ) context).getValueFromDocument( responseDoc , "message" );
          String status = (( BaseActivity ) context).getValueFromDocument( responseDoc , "status" );
          // Both branches show the server message and dismiss the loading dialog. Status "1" and
          // any other value differ only in the order of these two steps.
          if ( status.equals( "1" ) ) {
            LoadingDialog.dismiss();
            Toast.makeText( context , message , Toast.LENGTH_LONG ).show();
          } else {
            Toast.makeText( context , message , Toast.LENGTH_LONG ).show();
            LoadingDialog.dismiss();
          }
        } else {
          LoadingDialog.dismiss();
        }

      } );
      apiCall.execute();
    } catch ( Exception e ) {
      e.printStackTrace();
    }

  }

  /**
   * The id sent as seller_customer_id comes from sellerCustomerId, not sellerId.
   */
  public void showQueryDialog() {

    // Read once when the dialog is built and captured by the click listener, so every submit from
    // this dialog uses the same id.
    String sellerCustomerId = seller.getSellerCustomerId();
    // Inflated without a parent, because the AlertDialog hosts the root view through setView.
    ContactSellerBinding contactBinding = ContactSellerBinding.inflate( LayoutInflater.from( context ) );

    AlertDialog.Builder alert = new AlertDialog.Builder( context );
    alert.setTitle( context.getString( R.string.write_your_query ) );
    alert.setView( contactBinding.getRoot() );
    // Passing null still creates the positive button. Its click handler is replaced once the
    // dialog is shown.
    alert.setPositiveButton( context.getString( R.string.submit ) , null );

    AlertDialog dialog = alert.create();

    // Clicks are handled after the dialog is shown, so a failing check leaves the dialog open.
    // Only a fully valid form dismisses it.
    dialog.setOnShowListener( shownDialog -> dialog.getButton( AlertDialog.BUTTON_POSITIVE ).setOnClickListener( view -> {

      // Shown before validation, so every failed check has to reach the dismiss at the end of this
      // listener.
      LoadingDialog.show( context );

      // Only the email is trimmed. A subject or description made only of spaces passes the checks
      // below.
      String email = contactBinding.emailInput.getText().toString().trim();
      String subject = contactBinding.subjectInput.getText().toString();
      String description = contactBinding.descriptionInput.getText().toString();


      // The checks run in order and stop at the first failure, so only one field shows an error at
      // a time.
      if ( email.isEmpty() ) {
        contactBinding.emailInput.setError( context.getString( R.string.required_field ) );
      } else if ( !InputValidator.isValidEmail( email ) ) {
        contactBinding.emailInput.setError( context.getString( R.string.enter_valid_email ) );
      } else if ( subject.matches( "" ) ) {
        contactBinding.subjectInput.setError( context.getString( R.string.required_field ) );
      } else if ( description.matches( "" ) ) {
        contactBinding.descriptionInput.setError( context.getString( R.string.required_field ) );
      } else {
        dialog.dismiss();

        // Keys become the element names of the contactseller request. The email sent is the
        // trimmed one, while subject and description are sent as typed.
        HashMap< String , String > params = new HashMap<>();
        params.put( "id_customer" , String.valueOf( AppPreferences.getCustomerId( context ) ) );
        params.put( "subject" , subject );
        params.put( "seller_customer_id" , sellerCustomerId );
        params.put( "description" , description );
        params.put( "email" , email );
        contactSeller( params );
        // the loading dialog stays until the response arrives
        return;
      }
      // Reached only after a failed check. The field error stays visible and the form stays open
      // for another try.
      LoadingDialog.dismiss();


    } ) );
    dialog.show();
  }

  public void sendEmail() {
    Intent intent = new Intent( Intent.ACTION_SENDTO );
    // The bare "mailto:" data together with ACTION_SENDTO limits the choice to email apps. When
    // none resolves, nothing happens.
    intent.setData( Uri.parse( "mailto:" ) );
    // EXTRA_EMAIL takes an array of recipients. Here it holds only the seller's business email.
    intent.putExtra( Intent.EXTRA_EMAIL , new String[]{seller.getBusinessEmail()} );
    if ( intent.resolveActivity( context.getPackageManager() ) != null ) {
      context.startActivity( intent );
    }
  }

  public void openFacebook() {
    // The seller's id is appended as it is. The same web URL is used for the browser case, the
    // in-app href and the retry.
    String facebookUrl = "https://www.facebook.com/" + seller.getFacebookId();
    Uri uri = Uri.parse( facebookUrl );
    Intent intent = null;
    try {
      // getApplicationInfo throws NameNotFoundException when the package is not installed, which
      // leads to the plain web URL. An installed but disabled package also gets the web URL.
      ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo( "com.facebook.katana" , 0 );
      if ( applicationInfo.enabled ) {
        // The installed-app case uses an fb URI that carries the full web URL as its href
        // parameter.
        uri = Uri.parse( "fb://facewebmodal/f?href=" + facebookUrl );
        intent = new Intent( Intent.ACTION_VIEW , uri );
      } else {
        intent = new Intent( Intent.ACTION_VIEW , uri );
      }
    } catch ( PackageManager.NameNotFoundException ignored ) {
      intent = new Intent( Intent.ACTION_VIEW , uri );
    }

    // If the first start throws, it is retried once with the plain web URL. A second failure
    // propagates to the caller.
    try {
      context.startActivity( intent );
    } catch ( Exception e ) {
      uri = Uri.parse( facebookUrl );
      intent = new Intent( Intent.ACTION_VIEW , uri );
      context.startActivity( intent );
    }


  }

  public void openGooglePlus() {
    try {
      Intent intent = new Intent( Intent.ACTION_VIEW );
      // Targets an explicit component. Only ActivityNotFoundException falls back to the web page.
      intent.setClassName( "com.google.android.apps.plus" , "com.google.android.apps.plus.phone.UrlGatewayActivity" );
      // The seller's google id is sent as an extra named customAppUri. The fallback puts the same
      // id into a web URL ending in /posts.
      intent.putExtra( "customAppUri" , seller.getGoogleId() );
      context.startActivity( intent );
    } catch ( ActivityNotFoundException e ) {

      Intent webIntent = new Intent( Intent.ACTION_VIEW , Uri.parse( "https://plus.google.com/" + seller.getGoogleId() + "/posts" ) );
      context.startActivity( webIntent );
    }
  }

  public void openInstagram() {
    Intent intent = null;
    try {
      // getPackageInfo throws when the package is absent, which selects the web URL instead.
      context.getPackageManager().getPackageInfo( "com.instagram.android" , 0 );
      // When the package is present, the URL has an _u path segment before the id. Any exception
      // leads to the plain profile URL instead.
      intent = new Intent( Intent.ACTION_VIEW , Uri.parse( "http://instagram.com/_u/" + seller.getInstagramId() ) );
    } catch ( Exception e ) {
      intent = new Intent( Intent.ACTION_VIEW , Uri.parse( "https://instagram.com/" + seller.getInstagramId() ) );
    }

    // Not guarded by resolveActivity, so a device with no handler for the URL throws
    // ActivityNotFoundException to the caller.
    context.startActivity( intent );
  }

  public void dialPhone() {
    // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
    // needed. fromParts encodes the number. A device without a dialer does nothing.
    Intent intent = new Intent( Intent.ACTION_DIAL , Uri.fromParts( "tel" , seller.getPhone() , null ) );
    if ( intent.resolveActivity( context.getPackageManager() ) != null ) {
      context.startActivity( intent );
    }
  }

  public void showCollection() {
    Intent intent = new Intent( context , SellerCollectionActivity.class );
    // The seller id must parse as a decimal int, or this throws NumberFormatException. It is sent
    // as an int here but as a String in showReviewsFragment, under the same key.
    intent.putExtra( IntentKeys.SELLER_ID , Integer.parseInt( seller.getSellerId() ) );
    intent.putExtra( IntentKeys.SHOP_NAME , seller.getShopName() );
    Log.d( "TAG" , "onClickShowCollection: " + seller.getShopName() );
    context.startActivity( intent );
  }

  public void openTwitter() {
    Intent intent = null;
    try {
      // Same pattern as openInstagram: an installed package selects the app scheme with
      // screen_name, any exception selects the web profile URL, and the start is not guarded.
      context.getPackageManager().getPackageInfo( "com.twitter.android" , 0 );
      intent = new Intent( Intent.ACTION_VIEW , Uri.parse( "twitter://user?screen_name=" + seller.getTwitterId() ) );
    } catch ( Exception e ) {
      intent = new Intent( Intent.ACTION_VIEW , Uri.parse( "https://twitter.com/" + seller.getTwitterId() ) );
    }

    context.startActivity( intent );
  }

  public void showReviewsFragment() {
    SellerReviewsFragment reviewsFragment = new SellerReviewsFragment();
    Bundle args = new Bundle();
    // The id goes in as a String, so the fragment must read it as a String.
    args.putString( IntentKeys.SELLER_ID , seller.getSellerId() );
    reviewsFragment.setArguments( args );

    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
    // Replaces whatever is in content_frame, the same container onSubmitReview re-attaches, under
    // the tag start1. addToBackStack lets Back return to the previous fragment.
    transaction.replace( R.id.content_frame , reviewsFragment , "start1" );
    transaction.addToBackStack( "stack" );
    transaction.commit();

  }
}
