package api;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import listener.APIListener;

import model.business.Credential;

import restful.RESTTask;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.MarketplaceStub;
import stub.ShortenerStub;

/** Points the library at the stand-ins in stubs/ before a test class that extends it loads a task, and waits on the main looper for the tasks' answers. */
public class StandIns {
	static {
		// A failure here stops the class from loading, so every test that extends it fails.
		try {
			System.setProperty("bukalapak.api", MarketplaceStub.start());
			System.setProperty("bukalapak.urlshortener", ShortenerStub.start());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static class Answer<T> implements APIListener<T> {
		/**
		 * Volatile, so values set on another thread are seen by the polling loop.
		 */
		public volatile boolean executed, answered;
		public volatile T body;
		public volatile Exception failure;

		public void onExecute() { executed = true; }
		/**
		 * answered is set last, so a reader that sees it also sees body or failure.
		 */
		public void onSuccess(T body) { this.body = body; answered = true; }
		public void onFailure(Exception ex) { failure = ex; answered = true; }
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	public static void waitFor(BooleanSupplier done) {
		// 4000 sleeps of 5 ms make at least twenty seconds.
		assertTrue("no answer in time", idleUntil(done, 4000));
	}

	/** runs the main looper until done, or for a given number of real sleeps at most, and answers whether it is done */
	public static boolean idleUntil(BooleanSupplier done, int sleeps) {
		// the sandbox's clock stands still between idles, so the wait is counted in real sleeps
		for (int slept = 0; !done.getAsBoolean() && slept < sleeps; slept++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// Checked once more, so a done reached on the last idle still counts.
		return done.getAsBoolean();
	}

	/** waits for the answer, and for RESTTask to let go of its one request, as the app's looper lets it before the next */
	public static void await(Answer<?> answer) {
		waitFor(() -> {
			try {
				// RESTTask keeps the running request in a static field named task, and null means
				// it is free; renaming that field breaks this lookup.
				Field task = RESTTask.class.getDeclaredField("task");
				task.setAccessible(true);
				return answer.answered && task.get(null) == null;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	public static <T> Answer<T> send(APITask<T> task) {
		Answer<T> answer = new Answer<T>();
		task.setAPIListener(answer).execute();
		return answer;
	}

	public static <T> T call(APITask<T> task) {
		Answer<T> answer = send(task);
		await(answer);
		// Rethrown as AssertionError with the cause, so the test fails on the real reason.
		if (answer.failure != null) throw new AssertionError(answer.failure);
		// onExecute must have been heard too, not only the answer.
		assertTrue(answer.executed);
		return answer.body;
	}

	public static Exception failure(APITask<?> task) {
		Answer<?> answer = send(task);
		await(answer);
		assertNotNull("expected a failure", answer.failure);
		return answer.failure;
	}

	public static Credential signIn(String username, String password) {
		return call(new Authenticate(context(), new Credential(username, password)));
	}
}
