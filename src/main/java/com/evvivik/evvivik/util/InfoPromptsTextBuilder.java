/*
 * Builds the styled text for an info prompt from a string resource. highlight, author and imageUrl
 * store options and return the builder for chaining, so they must be called before build. When an
 * author is set, build appends an image-credit line, makes its license phrase open the Creative
 * Commons site and makes "Image by" open imageUrl, and bolds any highlighted words; without an
 * author it returns the plain resource text.
 */
package com.evvivik.evvivik.util;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.TextView;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.base.EvvivikApplication;
import com.evvivik.evvivik.views.info_prompts.text_builder.OnTextClickListener;
import com.evvivik.evvivik.views.info_prompts.text_builder.Range;
import com.evvivik.evvivik.views.info_prompts.text_builder.SimpleText;

public class InfoPromptsTextBuilder {

    private String[] highlightedWords;
    private String author;
    private String imageUrl;

    public InfoPromptsTextBuilder highlight(String... words){
        this.highlightedWords = words;
        return this;
    }

    public InfoPromptsTextBuilder author(String author){
        this.author = author;
        return this;
    }

    public InfoPromptsTextBuilder imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public SimpleText build(final TextView textView, int stringResource) {
        String infoPromptsText = "";
        // A missing string resource leaves the body empty instead of failing the build.
        try {
            infoPromptsText = EvvivikApplication.getInstance().getString(stringResource);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        if(author != null) {
            String imageAuthorLine = "Image by @author used and modified under a Creative Commons License.";
            // The placeholder in the credit line is swapped for the author, so an author value
            // "Ann" yields "Image by Ann used and modified under a Creative Commons License."
            String body = (infoPromptsText + "\n\n" + imageAuthorLine).replace("@author", author);
            SimpleText simpleText = SimpleText.from(body, EvvivikApplication.getInstance());

            // Each onClick and bold call applies to the text range chosen by the preceding first
            // call.
            simpleText.first("Creative Commons License")
                    .pressedTextColor(R.color.accent_red)
                    .onClick(textView, new OnTextClickListener() {
                        @Override
                        public void onClicked(CharSequence text, Range range, Object data) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://creativecommons.org/"));
                            textView.getContext().startActivity(i);
                        }
                    })
                    .bold(TextTypeface.AVENIR_NEXT_LRPO_DEMI.getName())
                    .first("Image by")
                    .pressedTextColor(R.color.accent_red)
                    .onClick(textView, new OnTextClickListener() {
                        @Override
                        public void onClicked(CharSequence text, Range range, Object data) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            try {
                                // With no imageUrl set, Uri.parse receives null and throws; the
                                // catch makes the click do nothing instead of crashing.
                                i.setData(Uri.parse(imageUrl));
                            } catch(NullPointerException e) {
                                e.printStackTrace();
                                return;
                            }
                            textView.getContext().startActivity(i);
                        }
                    })
                    .bold(TextTypeface.AVENIR_NEXT_LRPO_DEMI.getName());

            // Highlights are applied only in the author branch, so without an author the
            // highlighted words stay plain.
            if(highlightedWords != null)
            for(int i = 0; i < highlightedWords.length; i++){
                simpleText.first(highlightedWords[i]).bold(TextTypeface.AVENIR_NEXT_LRPO_DEMI.getName());
            }

            return simpleText;
        } else {
            // Without an author the text has no links or styling.
            return SimpleText.from(infoPromptsText, EvvivikApplication.getInstance());
        }
    }
}
