/*
 * Drives the login screen. onCreateView binds the views and attaches this package's listener
 * classes, and every onResume asks the server whether this app version is current. An up-to-date
 * answer triggers loadBrokers, and the broker reply fills the spinner and selects the stored
 * broker. A selection loads that broker's saved credentials, and a submit calls login, whose reply
 * passes the tokens to saveLoginResult and opens the dashboard. The listeners and subscribers read
 * and write the package-private fields directly, and the token state is static, so every instance
 * shares it.
 */
package com.telvevan.atihamrah.fragment.login;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.adapter.login.BrokerListAdapter;
import com.telvevan.atihamrah.database.DatabaseHelper;
import com.telvevan.atihamrah.database.UsernameModel;
import com.telvevan.atihamrah.dialog.ApprovalDialog;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.AppConstants;
import com.telvevan.atihamrah.dto.request.CheckVersionCodeRequest;
import com.telvevan.atihamrah.dto.request.LoginRequest;
import com.telvevan.atihamrah.restInterface.RXBrokerService;
import com.telvevan.atihamrah.restInterface.RXCheckVersionService;
import com.telvevan.atihamrah.restInterface.RXLoginService;
import com.telvevan.atihamrah.services.streaming.StreamClient;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;
import com.telvevan.atihamrah.settings.BrokerSettings;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginFragment extends Fragment {

	public static StreamClient serviceHolder = null;

	/**
	 * State of the latest lsToken encryption: the generator, key pair, cipher, ciphertext and
	 * Base64 text, all overwritten by each call to encryptLsToken or saveLsToken.
	 */
	private static byte[] lsTokenBytes = null;

	private static String lsToken = "";
	private static KeyPairGenerator lsKeyGenerator;
	private static KeyPair lsKeyPair;
	private static PublicKey lsPublicKey;
	private static PrivateKey lsPrivateKey;
	private static byte[] encryptedLsToken;
	private static Cipher lsCipher;
	private static byte[] encodedLsPrivateKey;

	/**
	 * The same set of state for the login token, overwritten by each call to encryptToken or
	 * saveToken.
	 */
	private static byte[] tokenBytes = null;
	private static String token = "";
	private static KeyPairGenerator tokenKeyGenerator;
	private static KeyPair tokenKeyPair;
	private static PublicKey tokenPublicKey;
	private static PrivateKey tokenPrivateKey;
	private static byte[] encryptedToken;
	private static Cipher tokenCipher;
	private static byte[] encodedTokenPrivateKey;

	/**
	 * Built when the fragment is constructed, so the no-argument Handler binds to that thread's
	 * looper; its messages reach handleMessage below.
	 */
	protected Handler handler = new LoginHandler(this);
	EditText usernameField, passwordField;
	TextView keepMeLabel;
	Button loginButton;
	Spinner brokerSpinner;
	SwitchCompat keepMeSwitch;
	CTextView traderSwitchText;
	ImageView logoView;
	SharedPreferences preferences;
	BrokerListAdapter brokerAdapter;
	/**
	 * Code of the broker in use. BrokerListSubscriber and BrokerSelectedListener set it, and
	 * login, saveCredentials and LoginSubscriber read it.
	 */
	String brokerCode;
	RelativeLayout progressLayout;
	BrokerSettings brokerCodeStore;
	/**
	 * Returns the encoded private key from the last successful saveToken call, or null before the
	 * first one.
	 */
	public static byte[] getEncodedTokenPrivateKey() {
		return encodedTokenPrivateKey;
	}

	/**
	 * Opens an HTTP connection to url and decodes the body into a bitmap drawable. This is
	 * blocking network I/O, so it has to be called off the main thread.
	 */
	public static Drawable loadImage(String url) throws IOException {
		URL imgUrl = new URL(url);
		java.net.HttpURLConnection conn = (java.net.HttpURLConnection) imgUrl
				.openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();
		Bitmap bitmap = BitmapFactory.decodeStream(is);

		return new BitmapDrawable(bitmap);
	}

	int pendingState = 1;
	
	// Each token is RSA-encrypted with a freshly generated key pair before it is stored.
	public static byte[] encryptLsToken(String token)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		// A 1024-bit modulus is 128 bytes, so a token whose bytes do not fit in one RSA block
		// makes doFinal throw IllegalBlockSizeException, which saveLsToken catches.
		lsKeyGenerator = KeyPairGenerator.getInstance("RSA");
		lsKeyGenerator.initialize(1024);
		lsKeyPair = lsKeyGenerator.genKeyPair();

		lsPublicKey = lsKeyPair.getPublic();
		lsPrivateKey = lsKeyPair.getPrivate();

		lsCipher = Cipher.getInstance("RSA");
		lsCipher.init(Cipher.ENCRYPT_MODE, lsPublicKey);
		// getBytes uses the platform default charset.
		encryptedLsToken = lsCipher.doFinal(token.getBytes());
		return encryptedLsToken;
	}

	/**
	 * Works like encryptLsToken but fills the token* fields; getEncodedTokenPrivateKey later
	 * exposes the resulting private key.
	 */
	public static byte[] encryptToken(String token)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		tokenKeyGenerator = KeyPairGenerator.getInstance("RSA");
		tokenKeyGenerator.initialize(1024);
		tokenKeyPair = tokenKeyGenerator.genKeyPair();

		tokenPublicKey = tokenKeyPair.getPublic();
		tokenPrivateKey = tokenKeyPair.getPrivate();

		tokenCipher = Cipher.getInstance("RSA");
		tokenCipher.init(Cipher.ENCRYPT_MODE, tokenPublicKey);
		encryptedToken = tokenCipher.doFinal(token.getBytes());
		return encryptedToken;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_login, container, false);

		// The default shared preferences; BrokerSelectedListener and saveLoginResult write into
		// this same store.
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

		progressLayout = v.findViewById(R.id.custom_progress);

		logoView = v.findViewById(R.id.im_logo);
		usernameField = v.findViewById(R.id.et_username);
		passwordField = v.findViewById(R.id.et_pass);
		keepMeLabel = v.findViewById(R.id.tv_keep_me);
		loginButton = v.findViewById(R.id.bt_login);
		traderSwitchText = v.findViewById(R.id.bt_trader_switch);

		brokerSpinner = v.findViewById(R.id.sp_broker);
		keepMeSwitch = v.findViewById(R.id.sw_keep_me);

		// The track starts tinted with R.color.white; KeepMeCheckedListener retints it when the
		// switch is turned off.
		keepMeSwitch.getTrackDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        logoView.setImageDrawable(getResources().getDrawable(R.drawable.ic_logo_login));

		// Selection changes go to BrokerSelectedListener, including changes made by setSelection
		// in BrokerListSubscriber.
		brokerSpinner.setOnItemSelectedListener(new BrokerSelectedListener(this));

        passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));

		// The click target is the ripple_login view, not loginButton.
		v.findViewById(R.id.ripple_login).setOnClickListener(new LoginClickListener(this));

        keepMeSwitch.setOnCheckedChangeListener(new KeepMeCheckedListener(this));
		return v;
	}

	/**
	 * Looks up the default saved entry for the broker code. With no entry both fields are cleared,
	 * so the previous broker's credentials do not linger. With an entry, each cursor is moved to
	 * the end of its text.
	 */
	final void loadSavedCredentials(String code) {
		DatabaseHelper db = new DatabaseHelper(getActivity());
		UsernameModel um = db.getDefaultUsername(code);
		if (um == null) {
			usernameField.setText("");
			passwordField.setText("");
		} else {
			usernameField.setText(um.getUsername());
			passwordField.setText(um.getPassword());
			usernameField.setSelection(usernameField.getText().length());
			passwordField.setSelection(passwordField.getText().length());
		}
	}

	/**
	 * Does nothing unless the keep-me switch is on. The values are trimmed exactly as login sends
	 * them, and the write happens on a separate minimum-priority thread, so it may finish after
	 * this method returns.
	 */
	final void saveCredentials() {
		
		if (keepMeSwitch.isChecked()) {
			String userName =usernameField.getText().toString().trim();
			String passWord =passwordField.getText().toString().trim();
			Thread thread = new Thread(new CredentialSaveRunnable(this, userName, passWord));
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();


		}

	}

	/**
	 * Shows the progress overlay and sends the username, password and current brokerCode to the
	 * login service. The request runs on a new thread, and LoginSubscriber receives the result on
	 * the main thread, where it hides the overlay again.
	 */
	void login(String username, String password) {


		progressLayout.setVisibility(View.VISIBLE);
		RXLoginService loginApi = RetrofitServiceFactory.createService(
				RXLoginService.class, AppConstants.SERVICE_URL, "login");
		LoginRequest logingRequest = new LoginRequest();
		logingRequest.setUsername(username);
		logingRequest.setPassword(password);
		logingRequest.setBrokerCode(brokerCode);

		Gson gson = new Gson();
		Log.i("log", "AppConstants.SERVICE_URL : " + AppConstants.SERVICE_URL);
		Log.i("log", "loginApi : " + gson.toJson(loginApi));
		loginApi.resp(logingRequest).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new LoginSubscriber(this));
	}

	/**
	 * Fetches the broker list on a new thread and hands it to BrokerListSubscriber on the main
	 * thread. It is called after a current version check and again by BrokerListSubscriber after
	 * an error.
	 */
	final void loadBrokers() {
		RXBrokerService rxBrokerService = RetrofitServiceFactory.createService(
				RXBrokerService.class, AppConstants.SERVICE_URL, "brokers");

		rxBrokerService.resp().subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BrokerListSubscriber(this));

	}

	/**
	 * The dialog cannot be dismissed by touching outside it. The description and link are joined
	 * by a newline; accept passes the link to DownloadLinkListener, and cancel finishes the
	 * activity through DialogExitListener.
	 */
	final void showUpdateDialog(String title, String description, String url) {
		final ApprovalDialog updateDialog = new ApprovalDialog(getActivity(), title, description + "\n" + url, getResources().getString(R.string.dialog_download),getResources().getString(R.string.dialog_exit));
		updateDialog.show();
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.acceptButton.setOnClickListener(new DownloadLinkListener(this, url, updateDialog));

		updateDialog.cancelButton.setOnClickListener(new DialogExitListener(this, updateDialog));

	}

	/**
	 * Sends "Android: " plus Build.MODEL, the OS release and this package's versionCode to the
	 * version service. VersionCheckSubscriber then either loads brokers or shows the update
	 * dialog, and it calls this method again on error.
	 */
	final void checkVersion() {
		RXCheckVersionService checkVersion = RetrofitServiceFactory
				.createService(RXCheckVersionService.class,
						AppConstants.SERVICE_URL, "checkversion");
		CheckVersionCodeRequest checkVersionCodeRequest = new CheckVersionCodeRequest();
		String androidOS = Build.VERSION.RELEASE;
		String device =Build.MODEL;
		PackageInfo info = null;
		try {
			info = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		int versionCode = info.versionCode;

		checkVersionCodeRequest.setOsName("Android: " + device);
		checkVersionCodeRequest.setOsVersion(androidOS);
		checkVersionCodeRequest.setVersionCode(versionCode);
		
		checkVersion.resp(checkVersionCodeRequest).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new VersionCheckSubscriber(this));
	}

	/**
	 * Clears the old token, lsToken and username keys and the in-memory login token, commits, then
	 * stores the new values. Both tokens are stored RSA-encrypted and Base64-encoded, while the
	 * username (the customer title, when called from LoginSubscriber) is stored as plain text.
	 */
	final void saveLoginResult(String token, String lsToken, String username) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("token");
		editor.remove("lsToken");
		editor.remove("username");
		editor.commit();
		AppConfig.setToken_login("");
		saveToken(token, editor);
		editor.putString("username", username);
		saveLsToken(lsToken, editor);
		editor.commit();
	}

	/**
	 * Resets the static lsToken state, encrypts the given lsToken, and puts the Base64 text in
	 * AppConstants and in the editor. It also keeps the encoded private key in
	 * encodedLsPrivateKey. Any crypto exception is caught silently, which leaves the static
	 * lsToken empty and puts no "lsToken" key.
	 */
	private void saveLsToken(String lsToken, SharedPreferences.Editor editor) {
		lsTokenBytes = null;
		LoginFragment.lsToken = "";
		try {
			lsTokenBytes = LoginFragment.encryptLsToken(lsToken);
			// Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so a 128-byte
			// ciphertext becomes 172 characters split as 76, 76 and 20, with line breaks in the
			// stored string.
			LoginFragment.lsToken = Base64.encodeToString(lsTokenBytes,
					Base64.DEFAULT);
			AppConstants.setLsToken(LoginFragment.lsToken);
			editor.putString("lsToken", LoginFragment.lsToken);
			encodedLsPrivateKey = lsPrivateKey.getEncoded();
			String tempKey = Base64.encodeToString(encodedLsPrivateKey,
					Base64.DEFAULT);

		} catch (InvalidKeyException e) {
		} catch (NoSuchAlgorithmException e) {
		} catch (NoSuchPaddingException e) {
		} catch (IllegalBlockSizeException e) {
		} catch (BadPaddingException e) {
		}
	}

	/**
	 * Works like saveLsToken for the login token. On success AppConfig gets the Base64 text and
	 * encodedTokenPrivateKey is filled. On failure the AppConfig token stays empty, because
	 * saveLoginResult cleared it just before.
	 */
	private void saveToken(String token, SharedPreferences.Editor editor) {
		tokenBytes = null;
		LoginFragment.token = "";
		try {
			tokenBytes = LoginFragment.encryptToken(token);
			LoginFragment.token = Base64.encodeToString(tokenBytes,
					Base64.DEFAULT);
			editor.putString("token", LoginFragment.token);
			AppConfig.setToken_login(LoginFragment.token);
			encodedTokenPrivateKey = tokenPrivateKey.getEncoded();
			String tempKey = Base64.encodeToString(encodedTokenPrivateKey,
					Base64.DEFAULT);
		} catch (InvalidKeyException e) {
		} catch (NoSuchAlgorithmException e) {
		} catch (NoSuchPaddingException e) {
		} catch (IllegalBlockSizeException e) {
		} catch (BadPaddingException e) {
		}
	}

	/**
	 * Receives every message LoginHandler gets and only prints its what code.
	 */
	protected void handleMessage(Message msg) {
		System.out.println("" + msg.what);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so each return to this screen repeats the version check and, when
		// the version is current, reloads the broker list.
		checkVersion();
	}
}
