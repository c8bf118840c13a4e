/*
 * Owns one player's board and preview textures, sized 896x112 and 384x128, along with the regions
 * taken from them. The constructor loads both images synchronously through loadAssets.
 * loadAssetsAsync later reads new bitmaps on an AsyncTask, then calls i() and a(bitmap, 0, 0) on
 * the same texture objects, so the regions made earlier stay in use. boardAsset and previewAsset
 * name the files last loaded and change only once a load completes, which lets a repeated request
 * finish at once.
 */
package com.tallevel.connect4baviux.skins;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.graphics.BitmapAsset;
import com.tallevel.connect4baviux.graphics.ResizableSprite;

import org.andengine.opengl.c.f;

public class SkinTextures {
	private org.andengine.opengl.c.h.c.a_2 boardTexture;
	private org.andengine.opengl.c.h.c.a_2 previewTexture;
	
	private org.andengine.opengl.c.j.f boardRegion;
	private org.andengine.opengl.c.j.f previewRegion;
	
	private String boardAsset;
	private String previewAsset;
	
	public SkinTextures(String boardAsset, String previewAsset) {
		boardTexture = new ResizableSprite(GameConfig.activity.g(), 896, 112, f.h);
		previewTexture = new ResizableSprite(GameConfig.activity.g(), 384, 128, f.h);
	
		loadAssets(boardAsset, previewAsset);
		
		boardTexture.c();
		previewTexture.c();
	}
	
	public org.andengine.opengl.c.j.f getPreviewRegion() {
		return previewRegion;
	}

	public org.andengine.opengl.c.j.f getBoardRegion() {
		return boardRegion;
	}

	public void loadAssets(String boardAsset, String previewAsset) {
		// Unlike the async path, this creates new region objects; anything that already took the
		// earlier ones from the getters keeps those.
		boardTexture.i();
		previewTexture.i();
		
		boardRegion = org.andengine.opengl.c.h.c.b_2.a(boardTexture, GameConfig.activity, boardAsset,  0, 0, 16, 2);
		this.boardAsset = boardAsset;
		
		previewRegion = org.andengine.opengl.c.h.c.b_2.a(previewTexture, GameConfig.activity, previewAsset,  0, 0, 3, 1);
		this.previewAsset = previewAsset;
	}
	
	public void loadAssetsAsync(final String boardAsset, final String previewAsset, final Runnable onLoaded) {
		// Compared with the files last loaded, so a request for the same pair runs onLoaded
		// immediately on the caller's thread. While a load is still running, these fields hold the
		// previous names.
		if (boardAsset.equals(this.boardAsset) && previewAsset.equals(this.previewAsset)) {
			//Assets already loaded
			if (onLoaded != null) onLoaded.run();
			return;
		}
		
		TextureLoadTask loadTask = new TextureLoadTask(new Runnable() {
			@Override
			public void run() {
				// Updated only in the final callback, after the new bitmaps have been passed to
				// the textures.
				SkinTextures.this.boardAsset = boardAsset;
				SkinTextures.this.previewAsset = previewAsset;
				
				if (onLoaded != null) onLoaded.run();
			}
		});
		// params[0] is the board file and params[1] the preview file, matching the order
		// doInBackground reads them in.
		loadTask.execute(boardAsset, previewAsset);
	}
	
	class TextureLoadTask extends AsyncTask<String, Void, Void> {
		protected BitmapAsset boardBitmap;
		protected BitmapAsset previewBitmap;
		
		protected Runnable onLoaded;
		
		public TextureLoadTask(Runnable onLoaded) {
			this.onLoaded = onLoaded;
		}
		
		@Override
		protected Void doInBackground(String... params) {
			// Runs off the main thread, and each name is prefixed with the string from b_2.a().
			boardBitmap = BitmapAsset.load(GameConfig.activity.getAssets(), org.andengine.opengl.c.h.c.b_2.a() + params[0]);
			previewBitmap = BitmapAsset.load(GameConfig.activity.getAssets(), org.andengine.opengl.c.h.c.b_2.a() + params[1]);			

			boardBitmap.setConfig(Bitmap.Config.ARGB_8888);
			previewBitmap.setConfig(Bitmap.Config.ARGB_8888);
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// The texture update is handed to GameConfig.activity.a instead of being done here.
			// onLoaded runs inside that Runnable, so callers are notified only after both bitmaps
			// have gone to the textures.
			GameConfig.activity.a(new Runnable() {
				
				@Override
				public void run() {
					SkinTextures.this.boardTexture.i();
					SkinTextures.this.previewTexture.i();
					
					SkinTextures.this.boardTexture.a(boardBitmap, 0, 0);
					SkinTextures.this.previewTexture.a(previewBitmap, 0, 0);
					
					System.gc();
					
					if (onLoaded != null) onLoaded.run();
				}
			});
		}
	}
}
