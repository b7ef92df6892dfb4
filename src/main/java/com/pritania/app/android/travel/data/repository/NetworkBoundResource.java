package com.pritania.app.android.travel.data.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.pritania.app.android.travel.data.transfer.ApiResponse;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.util.ObjectsUtil;

/**
 * A generic class that can provide a resource backed by both the sqlite database and the network.
 */
public abstract class NetworkBoundResource<LocalType, RemoteType> {
	private final AppExecutors executors;

	private final MediatorLiveData<Resource<LocalType>> result = new MediatorLiveData<>();

	/**
	 * loadFromDb and shouldFetch are called from this constructor, before any subclass fields are
	 * initialized, so overrides may rely only on captured or outer state.
	 */
	@MainThread
	public NetworkBoundResource(AppExecutors executors) {
		this.executors = executors;

		result.setValue(Resource.loading(null));
		LiveData<LocalType> dbSource = loadFromDb();

		result.addSource(dbSource, data -> {
            // Only the first database value decides whether to fetch. The source is removed so
            // that decision is made once.
            result.removeSource(dbSource);

            // Without a fetch, the source is re-added so later database changes still reach the
            // result as success.
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource);
            } else {
                timber.log.Timber.d("--->  local db ----");

                // get db user
                result.addSource(dbSource, newData -> setResultIfChanged(Resource.success(newData)));
            }
		});
	}

	@MainThread
	private void setResultIfChanged(Resource<LocalType> newValue) {
		// Equal values are skipped so observers see no repeated emissions. This relies on Resource
		// equality.
		if (!ObjectsUtil.equals(result.getValue(), newValue)) {
			result.setValue(newValue);
		}
	}

	private void fetchFromNetwork(final LiveData<LocalType> dbSource) {
		// While the call runs, the database source is re-attached so observers get the cached data
		// as loading.
		LiveData<ApiResponse<RemoteType>> apiResponse = createCall();
		// we re-attach dbSource as a new source, it will dispatch its latest value quickly
		result.addSource(dbSource, data -> setResultIfChanged(Resource.loading(data)));
		result.addSource(apiResponse, response -> {
            // Both sources are dropped before the response is handled, so database values cannot
            // overwrite the outcome.
            result.removeSource(apiResponse);
            result.removeSource(dbSource);
			//noinspection ConstantConditions
			if (response.isSuccessful()) {
				// Saving runs on the disk executor. The re-read is posted to the main thread
				// because addSource must be called there.
				executors.getDiskIO().execute(() -> {
					saveCallResult(processResponse(response));
					executors.getMainThread().execute(() ->
							// we specially request a new live data,
							// otherwise we will get immediately last cached value,
							// which may not be updated with latest results received from network.
							result.addSource(loadFromDb(),
									newData -> setResultIfChanged(Resource.success(newData))));
				});
			} else {
				// On failure the database data is still delivered, wrapped as an error with the
				// server's message and code.
				onFetchFailed();
				result.addSource(dbSource,
						newData -> setResultIfChanged(Resource.error(response.errorMessage, newData, response.code)));
			}
		});
	}

	protected void onFetchFailed() {
	}

	public LiveData<Resource<LocalType>> getResult() {
		return result;
	}

	@WorkerThread
	protected RemoteType processResponse(ApiResponse<RemoteType> response) {
		// Hook for subclasses to transform the body before saving. The default passes it through
		// unchanged.
		return response.data;
	}

	@WorkerThread
	protected abstract void saveCallResult(@NonNull RemoteType item);

	@MainThread
	protected abstract boolean shouldFetch(@Nullable LocalType data);

	@NonNull
	@MainThread
	protected abstract LiveData<LocalType> loadFromDb();

	@NonNull
	@MainThread
	protected abstract LiveData<ApiResponse<RemoteType>> createCall();
}
