/*
 * Checks the news, advice, comment and car-generation screens against a local `Backend` started
 * anew for each test. Each test builds an activity, waits with `idleUntil` for its asynchronous
 * loads to reach the views, acts through clicks, menu items and dialogs, and then checks both the
 * views and the JSON the backend recorded. Paged lists are scrolled until an empty page removes
 * their footer, which ties the expected counts to the backend's data sizes. Actions whose screens
 * come back to a caller, such as a comment reply, are finished by hand through `receiveResult`.
 */
package com.taltenor.android.pa.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.rest.model.Advice;
import com.taltenor.android.pa.ui.AddCommentActivity;
import com.taltenor.android.pa.ui.AdviceActivity;
import com.taltenor.android.pa.ui.AdviceComments;
import com.taltenor.android.pa.ui.AdvicesActivity;
import com.taltenor.android.pa.ui.NewsActivity;
import com.taltenor.android.pa.ui.NewsListActivity;
import com.taltenor.android.pa.ui.activities.ModelInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** News, advices with their comments, and a car generation's info against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /**
     * Created in `pointTheAppAtTheStandIn` and stopped after each test, so votes, likes, replies
     * and subscribers start empty.
     */
    private Backend backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        backend = Backend.start();
        Preferences.putEnableEndpointTest(true);
        // The app must point at this server before any activity is built, since requests go to the
        // domain set here.
        ServiceUtililty.setDomainName(backend.domain());
        // The phone creates the manifest's providers as the app starts; Picasso's keeps its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopTheStandIn() {
        backend.stop();
    }

    @Test
    public void newsListPagesUntilAnEmptyPageAndAnArticleOpensAndShares() {
        // The list requests pages until one comes back empty. The expected count is read from the
        // backend's own news array, so it follows the served data.
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.newsListView);
        int all = backend.data("content").path("news").size();
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == all);

        // Position 1 is clicked with a null view; the started intent carries the article id, 502
        // for that row.
        rows.performItemClick(null, 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(502, open.getIntExtra(NewsActivity.NEWS_NAME, 0));
        NewsActivity article = Robolectric.buildActivity(NewsActivity.class, open).setup().get();
        TextView title = article.findViewById(R.id.news_title);
        // The title stays empty until the article request returns.
        idleUntil(() -> title.getText().length() > 0);
        assertEquals("Cene goriva od ponedeljka", title.getText().toString());
        assertEquals("12.12.2026. u 08:00", ((TextView) article.findViewById(R.id.news_date)).getText().toString());

        // A tap within 3 s of the previous one (the clock starts at 0 here) is ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The share intent is wrapped in a chooser, so the real share intent is read from its
        // `EXTRA_INTENT`.
        article.findViewById(R.id.new_share_btn).performClick();
        Intent share = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.car-classifieds.example/vesti/502/cene-goriva", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anArticleThatIsGoneShowsTheServiceError() {
        // Id 999 has no article on the server, so the request fails.
        Intent gone = new Intent().putExtra(NewsActivity.NEWS_NAME, 999).putExtra(NewsActivity.CAT_ID, 26);
        NewsActivity article = Robolectric.buildActivity(NewsActivity.class, gone).setup().get();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        // On failure the screen only toasts the generic service error and leaves the title empty.
        assertEquals(article.getString(R.string.ws_exc), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) article.findViewById(R.id.news_title)).getText().toString());
    }

    @Test
    public void advicesPageByTabAndAnArticleTakesAVoteAndASubscription() {
        AdvicesActivity advices = Robolectric.buildActivity(AdvicesActivity.class).setup().get();
        ListView rows = advices.findViewById(R.id.lv_advices);
        int all = backend.data("content").path("advices").size();
        // Scrolling to the end asks for the next page until an empty one removes the loading row.
        idleUntil(() -> {
            rows.setSelection(rows.getAdapter().getCount() - 1 - rows.getFooterViewsCount());
            return rows.getFooterViewsCount() == 0 && rows.getCount() == all;
        });
        ((TabLayout) advices.findViewById(R.id.advice_tabs)).getTabAt(2).select();
        idleUntil(() -> rows.getFooterViewsCount() == 0 && rows.getCount() == 1);
        assertEquals("302", ((Advice) rows.getAdapter().getItem(0)).getId());
        // Back on the first tab, its pages load to the end again.
        ((TabLayout) advices.findViewById(R.id.advice_tabs)).getTabAt(0).select();
        // Switching back resets the list, so the first tab's pages are scrolled to the end again.
        idleUntil(() -> {
            rows.setSelection(rows.getCount() - 1 - rows.getFooterViewsCount());
            return rows.getFooterViewsCount() == 0 && rows.getCount() == all;
        });

        // Extras are set directly rather than by tapping a row.
        Intent open = new Intent().putExtra(AdvicesActivity.ADVICE_ID, "301").putExtra("advice_category", "Saveti");
        AdviceActivity article = Robolectric.buildActivity(AdviceActivity.class, open).setup().get();
        TextView mark = article.findViewById(R.id.tv_advice_mark);
        idleUntil(() -> mark.getText().length() > 0);
        // The grade label is prefixed to the served mark, so the text reads as the `news_grade`
        // string followed by 4.5.
        assertEquals(article.getString(R.string.news_grade) + "4.5", mark.getText().toString());
        assertEquals("3", ((TextView) article.findViewById(R.id.iv__advice_comments_count)).getText().toString());

        // Voting opens an `AlertDialog`; its positive button sends the vote, and the backend's
        // `votes` array then includes it.
        article.findViewById(R.id.bt_add_vote).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> article.getString(R.string.rate_advice_succses).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[5,4,5]", backend.data("content").path("advices").path(0).path("votes").toString());

        // The article's sign-up link opens the mailing-list dialog.
        WebView page = article.findViewById(R.id.wv_advice_content);
        // The test calls the `WebViewClient` directly, since a Robolectric `WebView` follows no
        // links; this URL is one the client turns into the sign-up dialog.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.site.example/advices-entry");
        Dialog signUp = ShadowDialog.getLatestDialog();
        EditText email = signUp.findViewById(R.id.et_add_to_mailing_list_email);
        // An address with no dot after the @ is refused locally with a toast and nothing is sent;
        // the one with a domain suffix reaches the backend's subscribers.
        email.setText("citalac@example");
        signUp.findViewById(R.id.bt_add_me_to_mailng_list).performClick();
        assertEquals(article.getString(R.string.email_not_valid), ShadowToast.getTextOfLatestToast());
        email.setText("citalac@example.com");
        signUp.findViewById(R.id.bt_add_me_to_mailng_list).performClick();
        idleUntil(() -> backend.data("content").path("subscribers").size() == 1);
        assertEquals("citalac@example.com", backend.data("content").path("subscribers").path(0).asText());
    }

    @Test
    public void commentsSortTakeALikeAndAReply() {
        Intent open = new Intent().putExtra(AdviceComments.ADVICE_ID, "301").putExtra(AdviceComments.ADVICE_TITLE, "Kako proveriti polovni automobil");
        // The three served comments of advice 301 load, and `tv_sort_3` re-sorts them so that the
        // row by "Nikola" comes first.
        AdviceComments comments = Robolectric.buildActivity(AdviceComments.class, open).setup().get();
        ListView rows = comments.findViewById(R.id.lv_comments);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        comments.findViewById(R.id.tv_sort_3).performClick();
        idleUntil(() -> author(rows, 0).equals("Nikola"));

        // Rows are built fresh through `getView` with no recycled view, so clicks go to a
        // standalone row. After sorting, row 1 is backend comment 0.
        View liked = rows.getAdapter().getView(1, null, rows);
        TextView likes = liked.findViewById(R.id.tv_like_comment);
        likes.performClick();
        // The count text carries a leading space. It moves from the served value to 4 only after
        // the server accepts the like.
        idleUntil(() -> " 4".equals(likes.getText().toString()));
        // The row drawn again keeps the vote.
        assertEquals(" 4", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_like_comment)).getText().toString());
        assertEquals("4", backend.data("content").path("advices").path(0).path("comments").path(0).path("like").asText());

        // Replying from row 0 sends comment id 9003. The reply then shows up under backend comment
        // 1, so sorted row 0 is that comment.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_answer_comment).performClick();
        Intent reply = shadowOf(comments).getNextStartedActivity();
        assertEquals("9003", reply.getStringExtra(AdviceComments.COMMENT_ID));
        AddCommentActivity form = Robolectric.buildActivity(AddCommentActivity.class, reply).setup().get();
        ((EditText) form.findViewById(R.id.et_comment_author)).setText("");
        ((EditText) form.findViewById(R.id.et_comment_text)).setText("Dodajte i registraciju & servis.");
        // Sending with an empty author is refused with a toast and the form stays open.
        shadowOf(form).clickMenuItem(R.id.send_comment);
        assertEquals(form.getString(R.string.enter_author), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_comment_author)).setText("Ivan");
        ((EditText) form.findViewById(R.id.et_comment_email)).setText("ivan@example.com");
        shadowOf(form).clickMenuItem(R.id.send_comment);
        // The form finishes only after the server stores the reply.
        idleUntil(form::isFinishing);
        // Back on the comments, the list shows the reply.
        shadowOf(comments).receiveResult(reply, Activity.RESULT_CANCELED, null);
        idleUntil(() -> rows.getAdapter().getCount() == 4);
        JsonNode replies = backend.data("content").path("advices").path(0).path("comments").path(1).path("subComment");
        assertEquals("Dodajte i registraciju & servis.", replies.path(0).path("comment").asText());
    }

    @Test
    public void generationInfoShowsItsVariationsAndTheMatchingAds() {
        // The extras of the ad's generation-info link (UniversalAdDetailActivity.openModelInfo).
        Intent ad = new Intent().putExtra("generationInfoId", "71").putExtra("brandId", "1").putExtra("modelId", "11");
        // The screen needs the generation, brand and model ids; the extras here mirror those sent
        // from an ad.
        ModelInfoActivity info = Robolectric.buildActivity(ModelInfoActivity.class, ad).setup().get();
        Spinner versions = info.findViewById(R.id.engineTypeDropDown);
        RecyclerView ads = info.findViewById(R.id.adsList);
        // `infoTxt` turns GONE once data has arrived, so waiting for it along with both adapters
        // means the variations and the ads are in place.
        idleUntil(() -> versions.getAdapter() != null && ads.getAdapter() != null
                && info.findViewById(R.id.infoTxt).getVisibility() == View.GONE);
        // Three variations are listed; position 2 carries the third one's label.
        assertEquals(3, versions.getAdapter().getCount());
        assertEquals("1.4 TFSI 110 kW", versions.getAdapter().getItem(2));
        assertEquals(1, ads.getAdapter().getItemCount());
    }

    /**
     * Builds a fresh row for the position and reads its author text.
     */
    private static String author(ListView rows, int position) {
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.tv_comment_author)).getText().toString();
    }

    /** HTTP runs on background threads; the main looper runs their callbacks and the frames meanwhile. */
    static void idleUntil(BooleanSupplier done) {
        // Wall-clock limit of 20 s, independent of the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Runs 50 ms of looper time, then sleeps 20 ms of real time so the HTTP threads can
            // post their callbacks. A condition that already holds returns at once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
