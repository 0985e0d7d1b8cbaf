package com.me.zoidians;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import app.bonus.GameScreen;
import app.bonus.SceneCallbacks;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * Activity that hosts the libGDX game and serves as its SceneCallbacks, handling interstitial and
 * rewarded interstitial ads and Play Games sign-in, leaderboards and achievements.
 */
public class AndroidLauncher extends AndroidApplication implements SceneCallbacks {

	/**
	 * Each ad reference is null until a load succeeds, and is cleared again once that ad has been
	 * dismissed or has failed to show.
	 */
	private InterstitialAd interstitialAd;
	private RewardedInterstitialAd rewardedInterstitialAd;

	// Track readiness for Rewarded Interstitial ad
	private boolean rewardedInterstitialReady = false;
	/**
	 * showRewardedInterstitial clears this before each show and its reward listener sets it, so
	 * isRewardEarned answers for the rewarded ad shown last.
	 */
	private boolean rewardEarned = false;

	private boolean intInterstitialLoaded;
	private final String TAG = "MainActivity";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useImmersiveMode = true;
		// The game receives this activity as its SceneCallbacks, so the ad and sign-in methods
		// below are what the game calls.
		initialize(new GameScreen(this), config);

		// signInClient must exist before the game calls signIn, because trySilentSignIn uses it
		// without a null check.
		signInClient = GoogleSignIn.getClient(this,
				new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());

		// The first loads start only after the Mobile Ads SDK reports that it has initialized.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				loadInterstitial();
				loadRewardedInterstitial();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}



	public void loadInterstitial() {
		// The load is posted to the UI thread so that this method can be called from any thread.
		runOnUiThread(new Runnable() {
			public void run() {
				AdRequest adRequest = new AdRequest.Builder().build();

				InterstitialAd.load(AndroidLauncher.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							// Handle the error
							Log.d(TAG, loadAdError.toString());
							interstitialAd = null;
							intInterstitialLoaded = false;
						}

						@Override
						public void onAdLoaded(InterstitialAd ad) {
							interstitialAd = ad;
							Log.i(TAG, "onAdLoaded");
							intInterstitialLoaded = true;
							// A fresh callback is attached to every loaded ad, because each
							// successful load delivers a new ad object.
							interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
								@Override
								public void onAdClicked() {
									// Called when a click is recorded for an ad.
									Log.d(TAG, "Ad was clicked.");
								}

								@Override
								public void onAdDismissedFullScreenContent() {
									// Called when ad dismissed full screen content.
									Log.d(TAG, "Ad dismissed fullscreen content.");
									// A dismissed interstitial cannot be shown again, so it is
									// dropped and a replacement is loaded.
									interstitialAd = null;

									loadInterstitial();
								}

								@Override
								public void onAdFailedToShowFullScreenContent(AdError adError) {
									// Called when ad fails to show.
									Log.e(TAG, "Ad failed to show fullscreen content.");
									// As after a dismissal, the ad is dropped and a replacement
									// is loaded.
									interstitialAd = null;

									loadInterstitial();
								}

								@Override
								public void onAdImpression() {
									// Called when an impression is recorded for an ad.
									Log.d(TAG, "Ad recorded an impression.");
								}

								@Override
								public void onAdShowedFullScreenContent() {
									// Called when ad showed full screen content.
									Log.d(TAG, "Ad showed fullscreen content.");
								}


							});
						}
					});
				}
			});
	}

	public void loadRewardedInterstitial() {
		RewardedInterstitialAd.load(
				this,
				"YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID",
				new AdRequest.Builder().build(),
				new RewardedInterstitialAdLoadCallback() {
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// Handle the error
						Log.d("MainActivity", loadAdError.toString());
						rewardedInterstitialAd = null;
						rewardedInterstitialReady = false; // Set flag to false
					}

					@Override
					public void onAdLoaded(RewardedInterstitialAd ad) {
						rewardedInterstitialAd = ad;
						Log.d("MainActivity", "Ad was loaded.");
						rewardedInterstitialReady = true; // Set flag to true

						// showRewardedInterstitial installs its own callback before every show, so
						// in this class that callback replaces this one.
						rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdClicked() {
								// Called when a click is recorded for an ad.
								Log.d("MainActivity", "Ad was clicked.");
							}

							@Override
							public void onAdDismissedFullScreenContent() {
								// Called when ad dismissed full screen content.
								Log.d("MainActivity", "Ad dismissed fullscreen content.");
								rewardedInterstitialAd = null;
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								// Called when ad fails to show.
								Log.e("MainActivity", "Ad failed to show fullscreen content.");
								rewardedInterstitialAd = null;
								rewardedInterstitialReady = false; // Reset flag

							}

							@Override
							public void onAdImpression() {
								// Called when an impression is recorded for an ad.
								Log.d("MainActivity", "Ad recorded an impression.");
							}

							@Override
							public void onAdShowedFullScreenContent() {
								// Called when ad showed full screen content.
								Log.d("MainActivity", "Ad showed fullscreen content.");
							}
						});
					}
				});
	}

	@Override
	public void showInterstitial() {
		runOnUiThread(new Runnable() {
			public void run() {
				// If no ad has loaded yet, the request is only logged, and the game is not told
				// about it.
				if (interstitialAd!= null) {
					interstitialAd.show(AndroidLauncher.this);
				} else {
					Log.d("TAG", "The interstitial ad wasn't ready yet.");
				}
			}
		});
	}

	@Override
	public boolean isRewardEarned() {
		return rewardEarned;
	}


	@Override
	public void showRewardedInterstitial() {
		// Show the ad or handle the not ready state
		runOnUiThread(new Runnable() {
			public void run() {
				rewardEarned = false;
				if (rewardedInterstitialAd == null) {
					Log.d("MainActivity", "The rewarded interstitial ad wasn't ready yet.");
					return;
				}

				// This callback replaces the one attached at load. Both dismissal and failure to
				// show clear the ad and start a new load.
				rewardedInterstitialAd.setFullScreenContentCallback(
						new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								// Code to be invoked when the ad dismissed full screen content.
								rewardedInterstitialAd = null;  // Invalidate the ad after it is dismissed
								rewardedInterstitialReady = false;
								Log.d("MainActivity", "onAdDismissedFullScreenContent");
								loadRewardedInterstitial(); // Reload the ad for the next use
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								// Code to be invoked when the ad failed to show.
								Log.d("MainActivity", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
								rewardedInterstitialAd = null;
								rewardedInterstitialReady = false;
								loadRewardedInterstitial(); // Reload the ad for the next use

							}

							@Override
							public void onAdShowedFullScreenContent() {
								// Code to be invoked when the ad showed full screen content.
								Log.d("MainActivity", "onAdShowedFullScreenContent");
							}

						});

				// The reward listener and the dismissal callback run separately. rewardEarned can
				// become true before the ad is dismissed.
				rewardedInterstitialAd.show(AndroidLauncher.this,
						new OnUserEarnedRewardListener() {
							@Override
							public void onUserEarnedReward(RewardItem rewardItem) {
								// Handle the reward.
								rewardEarned = true;
							}
						});
			}
		});
	}

	@Override
	public boolean isRewardedLoaded() {
		// A load sets this flag, and a dismissal or a failure to show clears it until the next
		// load succeeds.
		return rewardedInterstitialReady;
	}


	//GOOGLE PLAY

	private int RC_SIGN_IN = 1;
	private GoogleSignInAccount signedInAccount;
	private GoogleSignInClient signInClient;

	@Override
	public void signIn() {
		// Only the silent flow starts here. The interactive sign-in screen opens only when silent
		// sign-in reports SIGN_IN_REQUIRED.
		if (!isSignedIn()) {
			trySilentSignIn();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the sign-in result is handled. Results for other request codes, such as the
		// leaderboard screen, are ignored here.
		if (requestCode == RC_SIGN_IN) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

			if (result.isSuccess()) {
				signedInAccount = result.getSignInAccount();
				// Play Games popups are anchored to the libGDX view, which requires the graphics
				// object to be the Android backend's AndroidGraphics.
				if (signedInAccount != null) {
					GamesClient gamesClient = Games.getGamesClient(this, signedInAccount);
					gamesClient.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
					View gameView = ((AndroidGraphics) getGraphics()).getView();
					gamesClient.setViewForPopups(gameView);
				}
			} else {

				int code = result.getStatus().getStatusCode();
				Log.d("FAILCODE", code + "");
				Log.d("RESULT", result.getStatus() + "");

				String message = result.getStatus().getStatusMessage();

				if (message == null || message.isEmpty()) {
					message = getString(R.string.signin_other_error);

				}
				new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
			}
		}
	}

	/**
	 * Tries to sign in without any UI. On success it configures the Play Games popups, the same
	 * way onActivityResult does.
	 */
	private void trySilentSignIn() {
		signInClient.silentSignIn().addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
			@Override
			public void onComplete(Task<GoogleSignInAccount> task) {
				if (task.isSuccessful()) {

					signedInAccount = task.getResult();

					if (signedInAccount != null) {
						GamesClient gamesClient = Games.getGamesClient(AndroidLauncher.this, signedInAccount);
						gamesClient.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
						View gameView = ((AndroidGraphics) getGraphics()).getView();
						gamesClient.setViewForPopups(gameView);
					}

				} else {
					// Only SIGN_IN_REQUIRED escalates to the interactive flow. Any other failure
					// ends here without a prompt.
					if (((ApiException) task.getException()).getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_REQUIRED) {
						startSignInIntent();
					}
				}
			}
		});
	}

	private void startSignInIntent() {
		// The result comes back through onActivityResult under RC_SIGN_IN.
		startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
	}

	@Override
	public void submitScore(long highScore) {
		// When no account is signed in, the score is dropped without a log entry.
		if (GoogleSignIn.getLastSignedInAccount(this) != null) {
			Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)).submitScore("YOUR_LEADERBOARD_ID", highScore);
		}
	}

	@Override
	public void unlockAchievement(String achID) {
		// As with scores, nothing is unlocked when no account is signed in.
		if (GoogleSignIn.getLastSignedInAccount(this) != null) {
			Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this)).unlock(achID);
		}
	}

	@Override
	public boolean isSignedIn() {
		// This checks the account cached by GoogleSignIn, not the signedInAccount field, so a
		// sign-in from an earlier session also counts.
		return GoogleSignIn.getLastSignedInAccount(this) != null;
	}

	@Override
	public void showLeaderboards() {
		if (GoogleSignIn.getLastSignedInAccount(this) != null) {
			// The leaderboard screen opens only when the intent request succeeds. No failure
			// listener is attached.
			Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)).getLeaderboardIntent("YOUR_LEADERBOARD_ID").addOnSuccessListener(new OnSuccessListener<Intent>() {
				@Override
				public void onSuccess(Intent intent) {
					startActivityForResult(intent, 9004);
				}
			});
		}
	}
}
