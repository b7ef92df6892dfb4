/*
 * Gathers account operations: password and phone login, SMS requests and checks, password and name
 * changes, team calls, subject loading and the signed-in user. Most request methods share one
 * pattern. They return a MutableLiveData already posted as loading, run the blocking Retrofit call
 * on the network executor, then post success or the server's error message and code; on any
 * exception they post the exception text with code 500501. loadSubjects and refreshUserInfo
 * instead build a NetworkBoundResource that reads the database before deciding whether to fetch.
 * The signed-in user is kept in the currentUser LiveData, the auth cache and the DAO's table,
 * which saveUser updates together; the token lives only in the cache.
 */
package com.pritania.app.android.travel.data.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritania.app.android.travel.data.local.db.UserSubjectChunkDao;
import com.pritania.app.android.travel.data.model.api.AuthBean;
import com.pritania.app.android.travel.data.model.api.ErrorResponse;
import com.pritania.app.android.travel.data.model.api.RetBooleanBean;
import com.pritania.app.android.travel.data.model.api.TeamRetBean;
import com.pritania.app.android.travel.data.model.api.Token;
import com.pritania.app.android.travel.data.model.api.auth.UserInfo;
import com.pritania.app.android.travel.data.model.db.Subject;
import com.pritania.app.android.travel.data.model.db.User;
import com.pritania.app.android.travel.data.network.AccountApi;
import com.pritania.app.android.travel.data.transfer.ApiResponse;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.support.AbsentLiveData;
import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.support.livedata.LiveDataBus;
import com.pritania.app.android.travel.support.livedata.UserModel;
import com.pritania.app.android.travel.util.RateLimiter;
import com.pritania.app.android.travel.util.comm.CacheUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserRepository {

	private final AppExecutors executors;
	private final UserSubjectChunkDao userDao;
	private final AccountApi apiService;

	private RateLimiter<String> dayLimiter = new RateLimiter<String>(1, TimeUnit.DAYS);
	private RateLimiter<String> hourLimiter = new RateLimiter<String>(2, TimeUnit.HOURS);

	@NonNull
	private final Gson gson;

	/**
	 * In-memory signed-in user. It starts empty, so getCurrentUser and hasCachedUser fall back to
	 * the cache until saveUser sets it.
	 */
	@NonNull
	private final MutableLiveData<User> currentUser;

	/**
	 * Auth cache holding the user under PREF_USER and the token under PREF_USER_TOKEN; logout
	 * removes both keys.
	 */
	CacheUtils cache;

	public UserRepository(AppExecutors executors, UserSubjectChunkDao userDao,
	                      AccountApi apiService) {

		this.executors = executors;
		this.userDao = userDao;
		this.apiService = apiService;

		gson = new Gson();

		currentUser = new MutableLiveData<User>();

		cache = CacheUtils.getInstance(CacheUtils.getAuthCacheFile());
	}

	//region token

	public LiveData<Resource<Token>> login(User userBody) {
		// Each call gets its own LiveData. postValue works from any thread, but only the last
		// value posted before the main thread runs is delivered, so a very fast reply can replace
		// loading before observers see it.
		MutableLiveData<Resource<Token>> result = new MutableLiveData<>();

		result.postValue(Resource.loading(null));

		executors.getNetworkIO().execute(() -> {
			try {
				// execute() blocks this network-pool thread until the reply arrives. Wrapping it
				// in ApiResponse gives the same isSuccessful, data, errorMessage and code fields
				// that the LiveData-based API calls use.
				retrofit2.Response<Token> apiResponse = apiService.login(
						userBody.getUserName(),
						userBody.getPassword(),
						userBody.getPlatform(),
						userBody.getStemFrom(),
						userBody.getDeviceId()
				).execute();
				ApiResponse<Token> response = new ApiResponse<>(apiResponse);
				if (response.isSuccessful()) {
					result.postValue(Resource.success(response.data));
				} else {
					result.postValue(Resource.error(response.errorMessage, response.data, response.code));
				}
			} catch (Exception e) {
				// Any throw, whether an I/O failure or a null field in userBody, becomes an error
				// with no data and code 500501 rather than escaping the worker.
				result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
			}
		});
		return result;
	}

	public LiveData<ApiResponse<RetBooleanBean>> sendAuthAction(AuthBean authBody) {
		// Returns the API's LiveData as is, with no loading state, no Resource wrapper and no
		// 500501 fallback, so callers handle ApiResponse themselves.
		return apiService.sendRegisterSms(authBody.getPhone(), authBody.getStemFrom(), authBody.getAction());
	}
	public LiveData<Resource<RetBooleanBean>> verifySmsCode(AuthBean authBody) {
		MutableLiveData<Resource<RetBooleanBean>> result = new MutableLiveData<>();

		result.postValue(Resource.loading(null));

		executors.getNetworkIO().execute(() -> {
			try {
				retrofit2.Response<RetBooleanBean> apiResponse = apiService.verifySmsCode(
						authBody.getPhone(),
						authBody.getSmsCode(),
						authBody.getStemFrom()).execute();
				ApiResponse<RetBooleanBean> response = new ApiResponse<>(apiResponse);
				if (response.isSuccessful()) {
					result.postValue(Resource.success(response.data));
				} else {
					result.postValue(Resource.error(response.errorMessage, response.data, response.code));
				}
			} catch (IOException e) {
				// Both catches post the same error; I/O failures are also printed.
				com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
				result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
			} catch (Exception e) {
				result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
			}
		});
		return result;
	}
	//endregion

	public LiveData<Resource<Token>> loginByPhone(AuthBean authBody) {
		MutableLiveData<Resource<Token>> result = new MutableLiveData<>();

		result.postValue(Resource.loading(null));

		executors.getNetworkIO().execute(() -> {
			try {
				// Phone login goes through apiService.register with the phone as first argument
				// and yields a Token, just as login does.
				retrofit2.Response<Token> apiResponse = apiService.register(
						authBody.getPhone(),
						authBody.getPassword(),
						authBody.getStemFrom(),
						authBody.getPlatform(),
						authBody.getDeviceId()
				).execute();
				ApiResponse<Token> response = new ApiResponse<>(apiResponse);
				if (response.isSuccessful()) {
					result.postValue(Resource.success(response.data));
				} else {
					result.postValue(Resource.error(response.errorMessage, response.data, response.code));
				}
			} catch (Exception e) {
				result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
			}
		});
		return result;
	}

	public LiveData<Resource<List<Subject>>> loadSubjects() {
		// Fetches only when the subject table read gives null or an empty list; once any subject
		// is stored, later calls are served from the database alone.
		return new NetworkBoundResource<List<Subject>, List<Subject>>(executors) {
			@Override
			protected boolean shouldFetch(@Nullable List<Subject> data) {
				return this.isEmptyList(data);
			}

			@Override
			protected void saveCallResult(@NonNull List<Subject> item) {
				// Called on the disk executor. After the insert, the fresh loadFromDb LiveData
				// that NetworkBoundResource attaches emits the stored list as success.
				this.insertSubjects(item);
			}

			protected void insertSubjects(@NonNull List<Subject> items) {
				userDao.insertSubjects(items);
			}

			protected boolean isEmptyList(@Nullable List<Subject> datas) {
				return datas == null ||
						(datas != null && datas.size() == 0);
			}

			@NonNull
			@Override
			protected LiveData<List<Subject>> loadFromDb() {
				return userDao.getAllSubjects();
			}

			@NonNull
			@Override
			protected LiveData<ApiResponse<List<Subject>>> createCall() {
				return apiService.getSubjectInfo();
			}

			@Override
			protected void onFetchFailed() {
				super.onFetchFailed();
			}
		}.getResult();
	}

	//region user

	public LiveData<User> saveUser(@NonNull User user) {
		// Order: the cache is written synchronously, then the in-memory LiveData is updated, then
		// the database insert is queued on disk IO, then a bus event goes out on channel 0. The
		// returned LiveData is the shared currentUser, not a per-call value.
		cache.put("PREF_USER", user);

		//Update livedata
		updateCurrentUser(user);

		// update db
		executors.getDiskIO().execute(() -> userDao.insertUser(user));

		//notify
		LiveDataBus.post(0, new UserModel(user));

		return currentUser;
	}

	@Nullable
	public User getCurrentUser() {
			// The in-memory value wins. The cache copy is returned without being stored into
			// currentUser, so observers of currentUser are not notified.
			if (currentUser.getValue() != null) {
				return currentUser.getValue();
			}

		//get user from cache
		User cacheUser = cache.getParcelable("PREF_USER", User.CREATOR);
		if (cacheUser != null) {
			return cacheUser;
		}

		return null;
	}

	public boolean hasCachedUser() {
			if (currentUser.getValue() != null) {
				return true;
			}

		//get user from cache
		User cacheUser = cache.getParcelable("PREF_USER", User.CREATOR);
		if (cacheUser != null) {
			return true;
		}
		// Logged only on the false path, where neither memory nor cache holds a user.
		timber.log.Timber.d("----------------- cache user is null!!!!! cache size: %s", cache.getCacheSize());
		return false;
	}

	/**
	 * Precondition: a current user must exist, since its name is read directly. Example: with
	 * current name u1, an incoming u1 is saved and returns true; an incoming u2 returns false and
	 * is not saved.
	 */
	public boolean refreshUser(@NonNull User user) {
		//check user name:
		if (user.getUserName().equals(getCurrentUser().getUserName())) {
			saveUser(user);

			return true;
		}
		return false;
	}

	public void saveToken(Token token) {
		cache.put("PREF_USER_TOKEN", token);
	}

	public String getAccessToken() {
		Token token = cache.getParcelable("PREF_USER_TOKEN", Token.CREATOR);
		// Null when no token was saved, or after logout.
		if (token != null) {
			return token.getAccessToken();
		}
		return null;
	}

	public void logout() {
        User user = getCurrentUser();
        String accessToken = getAccessToken();

        if (user != null) {
            // The name is captured so the queued delete still has it after the cache and
            // currentUser are cleared below.
            String userId = user.getUserName();

			executors.getDiskIO().execute(() -> {
				try {
					userDao.deleteUser(userId);
				} catch (Exception ex2) {
					com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex2);
				}
			});
        }
        cache.remove("PREF_USER_TOKEN");
        cache.remove("PREF_USER");
        // Unlike updateCurrentUser, there is no postValue fallback here, so logout must run on the
        // main thread or setValue throws.
        currentUser.setValue(null);
	}

	/**
	 * setValue throws off the main thread; the catch then uses postValue, which delivers later on
	 * the main thread. This is what lets saveUser run from the network and disk workers, as
	 * updateTrueName and refreshUserInfo do.
	 */
	private void updateCurrentUser(User user) {
		try {
			currentUser.setValue(user);
		} catch (Exception e) {
			currentUser.postValue(user);
		}
	}
	//endregion

	public LiveData<Resource<RetBooleanBean>> requestSmsCode(AuthBean authBody) {
		MutableLiveData<Resource<RetBooleanBean>> result = new MutableLiveData<>();

		result.postValue(Resource.loading(null));

		executors.getNetworkIO().execute(() -> {
			try {
				retrofit2.Response<RetBooleanBean> apiResponse = apiService.checkPhoneExists(
						authBody.getPhone(),
						authBody.getStemFrom()
				).execute();
				ApiResponse<RetBooleanBean> response = new ApiResponse<>(apiResponse);
				if (response.isSuccessful()) {
					result.postValue(Resource.success(response.data));
				} else {
					result.postValue(Resource.error(response.errorMessage, response.data, response.code));
				}
			} catch (IOException e) {
				com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
				result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
			} catch (Exception e) {
				result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
			}
		});
		return result;
	}

	public LiveData<Resource<ErrorResponse>> resetPassword(AuthBean authBody) {
		MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();

		result.postValue(Resource.loading(null));

		executors.getNetworkIO().execute(() -> {
			try {
				// Mutates the object getCurrentUser returns but never saves it, and does so before
				// the request, whatever the server answers.
				User user = getCurrentUser();
				if (user != null) {
					user.setPassword(authBody.getPassword());
				}
				retrofit2.Response<ErrorResponse> apiResponse = apiService.changePasswordV2(
						authBody.getPhone(),
						authBody.getStemFrom(),
						authBody.getPassword()
				).execute();
				ApiResponse<ErrorResponse> response = new ApiResponse<>(apiResponse);
				if (response.isSuccessful()) {
					result.postValue(Resource.success(response.data));
				} else {
					result.postValue(Resource.error(response.errorMessage, response.data, response.code));
				}
			} catch (Exception e) {
				result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
			}
		});
		return result;
	}

	/** update nickName */
	public LiveData<Resource<ErrorResponse>> updateTrueName(AuthBean authBody) {
		MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();

		result.postValue(Resource.loading(null));

		executors.getNetworkIO().execute(() -> {
			try {
				// The new nickname is saved locally through refreshUser before the request, so it
				// stays even if the server rejects it. With no current user, refreshUser throws
				// and the catch posts the 500501 error without calling the server.
				User user = getCurrentUser();
				if (user != null) {
					user.setNickName(authBody.getTrueName());
				}
				this.refreshUser(user);

				retrofit2.Response<ErrorResponse> apiResponse = apiService.confirmRegister(
						authBody.getTrueName(),
						authBody.getStemFrom()
				).execute();
				ApiResponse<ErrorResponse> response = new ApiResponse<>(apiResponse);
				if (response.isSuccessful()) {
					result.postValue(Resource.success(response.data));
				} else {
					result.postValue(Resource.error(response.errorMessage, response.data, response.code));
				}
			} catch (Exception e) {
				result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
			}
		});
		return result;
	}

	public LiveData<Resource<ErrorResponse>> register(AuthBean authBody) {
		MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();

		result.postValue(Resource.loading(null));

		executors.getNetworkIO().execute(() -> {
			try {
				// Sends phone, password and stemFrom through apiService.changePassword and posts
				// its ErrorResponse.
				retrofit2.Response<ErrorResponse> apiResponse = apiService.changePassword(
						authBody.getPhone(),
						authBody.getPassword(),
						authBody.getStemFrom()
				).execute();
				ApiResponse<ErrorResponse> response = new ApiResponse<>(apiResponse);
				if (response.isSuccessful()) {
					result.postValue(Resource.success(response.data));
				} else {
					result.postValue(Resource.error(response.errorMessage, response.data, response.code));
				}
			} catch (Exception e) {
				result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
			}
		});
		return result;
	}

	public LiveData<Resource<TeamRetBean>> loadTeam(String phoneNum) {
		MutableLiveData<Resource<TeamRetBean>> result = new MutableLiveData<>();

		result.postValue(Resource.loading(null));

		executors.getNetworkIO().execute(() -> {
			try {
				// The phone number is sent as verifyTeamCode's only argument; I/O failures are
				// printed as well as posted.
				retrofit2.Response<TeamRetBean> apiResponse = apiService.verifyTeamCode(
						phoneNum
				).execute();
				ApiResponse<TeamRetBean> response = new ApiResponse<>(apiResponse);
				if (response.isSuccessful()) {
					result.postValue(Resource.success(response.data));
				} else {
					result.postValue(Resource.error(response.errorMessage, response.data, response.code));
				}
			} catch (IOException e) {
				com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
				result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
			} catch (Exception e) {
				result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
			}
		});
		return result;
	}

	public LiveData<Resource<ErrorResponse>> removeTeam(String phoneNum) {
		MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();

		result.postValue(Resource.loading(null));

		executors.getNetworkIO().execute(() -> {
			try {
				// Sends phoneNum alone through apiService.editPersonalInfo; any throw posts the
				// 500501 error.
				retrofit2.Response<ErrorResponse> apiResponse = apiService.editPersonalInfo(
						phoneNum
				).execute();
				ApiResponse<ErrorResponse> response = new ApiResponse<>(apiResponse);
				if (response.isSuccessful()) {
					result.postValue(Resource.success(response.data));
				} else {
					result.postValue(Resource.error(response.errorMessage, response.data, response.code));
				}
			} catch (Exception e) {
				result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
			}
		});
		return result;
	}

	public LiveData<Resource<User>> refreshUserInfo() {
		return new NetworkBoundResource<User, UserInfo>(executors) {

			@Override
			protected boolean shouldFetch(@Nullable User data) {
				// Always true, so each call requests personal info from the network, while the
				// database row, if any, is emitted as loading.
				return true;
			}

			@Override
			protected void saveCallResult(@NonNull UserInfo user) {
				updateUserFromInfo(user);
			}

			// Runs on the disk executor. Nickname is copied only when non-null, but avatar is
			// always copied, even when null. The result is saved through refreshUser, whose
			// saveUser falls back to postValue because this is not the main thread.
			protected void updateUserFromInfo(@NonNull UserInfo u) {
				timber.log.Timber.d("---------- saveCallResult:::: %s", u.toString());
				if (u != null) {
					// 局部更新
					User user = getCurrentUser();
					if (user != null) {
						if(u.getNikeName() != null) {
							user.setNickName(u.getNikeName());
						}
						user.setAvatarUrl(u.getAvatar());
						refreshUser(user);
					}
				}
			}

			@NonNull
			@Override
			protected LiveData<User> loadFromDb() {
				timber.log.Timber.d("----- get local db");
				if (getCurrentUser() != null) {
					return userDao.getUser(getCurrentUser().getUserName());
				}
				return AbsentLiveData.create();
			}

			@NonNull
			@Override
			protected LiveData<ApiResponse<UserInfo>> createCall() {
				timber.log.Timber.d("---------- createCall:::: ");
				// Network request; its result reaches updateUserFromInfo as processResponse's
				// response.data.
				return apiService.getPersonalInfo();
			}
		}.getResult();
	}

}
