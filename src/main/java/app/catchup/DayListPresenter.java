/*
 * Loads one day's past programmes for a channel and appends them to the day list fragment. It
 * fetches metadata items for the channel and day offset, keeps only past ones, copies watch state
 * from the channel onto each, and delivers them to the view if it is still attached. Only one
 * request runs at a time, held in subscription.
 */
package app.catchup;

import com.alterix.fmx.catchup.DayListAdapter;
import com.alterix.fmx.catchup.DayListFragment;

import app.arch.mvp.base.BasePresenter;
import app.media.model.LiveContent;
import app.media.model.MediaContent;
import app.media.model.CatchupContent.DayOffset;
import app.usecase.ScheduleUseCase;
import app.usecase.WatchStateCopier;
import app.log.Logger;
import app.media.util.SchedulerTransformer;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

public class DayListPresenter extends BasePresenter<DayListView> {
	public ScheduleUseCase dataSource;
	public Disposable subscription;

	public DayListPresenter(ScheduleUseCase dataSource) {
		this.dataSource = dataSource;
	}

	public void loadDayPrograms(MediaContent content, DayOffset offset) {
		// Disposing the previous request stops an older day's results from being appended after a
		// newer request starts.
		if (subscription != null) {
			subscription.dispose();
			subscription = null;
		}

		if (content == null) { return; }

		// The content is cast to LiveContent, so any other MediaContent type fails with
		// ClassCastException here.
		subscription = dataSource.scheduleSingle(dataSource.repository.getMetadataItems((LiveContent) content, offset, new String[] {content.getVideoUrl()})
				.toFlowable().flatMap(Flowable::fromIterable)
			.filter(ScheduleUseCase::isPast)
			.doOnNext(new WatchStateCopier((LiveContent) content)::accept)
			.cast(MediaContent.class).toList())
		.compose(new SchedulerTransformer<>())
		.subscribe(this::onDaysLoaded, this::onDaysError);
	}

	public void onDaysLoaded(List<MediaContent> dayList) {
		dayList.size();
		WeakReference<DayListView> viewRef = this.viewReference;
		DayListView view = viewRef == null ? null : viewRef.get();
		if (view != null) {
			appendDayItems(dayList, view);
		}
	}
	
	public void onDaysError(Throwable throwable) {
		Logger.info("n", throwable);
		WeakReference<DayListView> viewRef = this.viewReference;
		DayListView view = viewRef == null ? null : viewRef.get();
		if (view != null) {
			((DayListFragment) view).showNetworkError();
		}
	}

	public static void appendDayItems(List<MediaContent> dayList, DayListView view) {
		DayListFragment fragment = (DayListFragment) view;
		// Read before appending: on the first non-empty load the first new item is selected,
		// otherwise the channel itself is selected again.
		boolean isFirstLoad = fragment.adapter.getItemCount() == 0;
		DayListAdapter adapter = fragment.adapter;
		if (dayList != null) {
			int start = adapter.items.size();
			for (int i = 0; i < dayList.size(); i++) {
				((List) adapter.items).add(dayList.get(i));
			}
			// Notifies only the inserted range, e.g. 5 existing items plus 3 new ones gives
			// inserts at positions 5 to 7.
			adapter.notifyItemRangeInserted(start, dayList.size());
		}

		if(dayList != null && ! dayList.isEmpty() && isFirstLoad){
			fragment.listener.setItemSelected(dayList.get(0), false);
		}else{
			fragment.listener.setItemSelected(fragment.channel, false);
		}
	}
}
