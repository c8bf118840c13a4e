/*
 * Keeps the texture atlases and regions for the current board, control panel, background and
 * optional foreground, choosing image files from indexes stored in preferences. load builds every
 * atlas synchronously and records whether a separate foreground layer is used. The two async
 * loaders advance the stored board or background index, decode the new images off the main thread,
 * then queue a Runnable on the activity that refills the atlas with them and runs the callback.
 * load must run before either loader, because the loaders reuse its atlases and its layered flag.
 */
package com.tallevel.connect4baviux.skins;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.PrefsHelper;
import com.tallevel.connect4baviux.graphics.BitmapAsset;
import com.tallevel.connect4baviux.graphics.ResizableSprite;

public class BoardTextures {
	/**
	 * Set only by load; decides whether background names get the _b suffix and whether the
	 * foreground atlas is built and refilled.
	 */
	private static boolean layered;
	
	private static int getBackgroundIndex() {
		int index = PrefsHelper.getInt(GameConfig.activity, "sbg", 1);
		
		// Stored values outside 1 to 4 fall back to 1, so for example 0 or 7 select background_1.
		if(index<1 || index>4) index = 1;
		
		return index;
	}
	
	public static String getBackgroundFileName() {
		// With layered true and index 2 this gives background_2_b.png; otherwise background_2.png.
		return "background_"+getBackgroundIndex()+(layered?"_b":"")+".png";
	}
	
	public static String getForegroundFileName() {
		return "background_"+getBackgroundIndex()+"_f.png";
	}
	
	private static int getBoardIndex() {
		int index = PrefsHelper.getInt(GameConfig.activity, "sbrd", 1);
		
		// Board indexes run 1 to 5, one more than the four backgrounds.
		if(index<1 || index>5) index = 1;
		
		return index;
	}
	
	public static String getBoardFileName() {
		return "board_"+getBoardIndex()+".png";
	}
	
	public static String getControlPanelFileName() {
		// Board and control panel share one index, so they always switch together.
		return "control_panel_"+getBoardIndex()+".png";
	}
	
	public static ResizableSprite boardAtlas;
	public static org.andengine.opengl.c.j.d_2 boardRegion;
	public static org.andengine.opengl.c.j.d_2 panelRegion;
	
	public static ResizableSprite backgroundAtlas;
	public static org.andengine.opengl.c.j.d_2 backgroundRegion;
	
	public static ResizableSprite foregroundAtlas;
	public static org.andengine.opengl.c.j.d_2 foregroundRegion;
	
	public static void load(boolean layered) {
		BoardTextures.layered = layered;
		
		boardAtlas = new ResizableSprite(GameConfig.activity.g(),
				462, 492, org.andengine.opengl.c.f.h);
		backgroundAtlas = new ResizableSprite(GameConfig.activity.g(),
				640, 960, org.andengine.opengl.c.f.h);
		
		// The board image sits at the atlas origin and the control panel at y 406 of the same 462
		// x 492 atlas.
		boardRegion = org.andengine.opengl.c.h.c.b_2.a(boardAtlas,
				GameConfig.activity, getBoardFileName(), 0, 0);
		
		panelRegion = org.andengine.opengl.c.h.c.b_2.a(boardAtlas,
				GameConfig.activity, getControlPanelFileName(), 0, 406);
		
		backgroundRegion = org.andengine.opengl.c.h.c.b_2.a(backgroundAtlas,
				GameConfig.activity, getBackgroundFileName(), 0, 0);
		
		boardAtlas.c();
		backgroundAtlas.c();
		
		// Without layering, foregroundAtlas and foregroundRegion are left unchanged.
		if(layered) {
			foregroundAtlas = new ResizableSprite(GameConfig.activity.g(),
					640, 400, org.andengine.opengl.c.f.h);
			
			foregroundRegion = org.andengine.opengl.c.h.c.b_2.a(foregroundAtlas,
					GameConfig.activity, getForegroundFileName(), 0, 0);
			
			foregroundAtlas.c();
		}
	}
	
	public static void loadBoardAsync(final Runnable callback) {
		new BoardLoader(callback).execute();
	}
	
	public static void loadBackgroundAsync(final Runnable callback) {
		new BackgroundLoader(callback).execute();
	}
	
	static class BoardLoader extends AsyncTask<Void, Void, Void> {
		protected BitmapAsset boardBitmap;
		protected BitmapAsset controlBitmap;
		protected Runnable callback;
		
		public BoardLoader(final Runnable callback) {
			this.callback = callback;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// switch to the next board, wrapping around
			PrefsHelper.putInt(GameConfig.activity, "sbrd", getBoardIndex()%5+1);
			
			boardBitmap = BitmapAsset.load(GameConfig.activity.getAssets(), org.andengine.opengl.c.h.c.b_2.a()+getBoardFileName());
			controlBitmap = BitmapAsset.load(GameConfig.activity.getAssets(), org.andengine.opengl.c.h.c.b_2.a()+getControlPanelFileName());
			
			boardBitmap.setConfig(Bitmap.Config.ARGB_8888);
			controlBitmap.setConfig(Bitmap.Config.ARGB_8888);
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			GameConfig.activity.a(new Runnable() {
				@Override
				public void run() {
					boardAtlas.i();
					boardAtlas.a(boardBitmap, 0, 0);
					// The control panel goes 2 px below the new board bitmap's height instead of
					// load's fixed 406; a board 404 px tall gives y 406, matching load.
					boardAtlas.a(controlBitmap, 0, boardBitmap.getHeight()+2);
					
					System.gc();
					
					if(callback!=null) callback.run();
				}
			});
		}
	}
	
	static class BackgroundLoader extends AsyncTask<Void, Void, Void> {
		protected BitmapAsset backgroundBitmap;
		protected BitmapAsset foregroundBitmap;
		protected Runnable callback;
		
		public BackgroundLoader(final Runnable callback) {
			this.callback = callback;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// switch to the next background, wrapping around
			PrefsHelper.putInt(GameConfig.activity, "sbg", (BoardTextures.getBackgroundIndex()%4)+1);
			
			backgroundBitmap = BitmapAsset.load(GameConfig.activity.getAssets(), org.andengine.opengl.c.h.c.b_2.a()+getBackgroundFileName());
			backgroundBitmap.setConfig(Bitmap.Config.ARGB_8888);
			
			// Uses the flag from the last load, so a foreground is decoded only when
			// foregroundAtlas was created.
			if(layered) {
				foregroundBitmap = BitmapAsset.load(GameConfig.activity.getAssets(), org.andengine.opengl.c.h.c.b_2.a()+getForegroundFileName());
				foregroundBitmap.setConfig(Bitmap.Config.ARGB_8888);
			}
			
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// onPreExecute runs on the main thread before the background work, calling h() on each
			// atlas this task will refill.
			backgroundAtlas.h();
			if(layered) foregroundAtlas.h();
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			GameConfig.activity.a(new Runnable() {
				@Override
				public void run() {
					backgroundAtlas.i();
					backgroundAtlas.a(backgroundBitmap, 0, 0);
					// Unlike BoardLoader's Runnable, this one calls c() on each atlas after
					// filling it, as load does.
					backgroundAtlas.c();
					
					if(layered) {
						foregroundAtlas.i();
						foregroundAtlas.a(foregroundBitmap, 0, 0);
						foregroundAtlas.c();
					}
					
					System.gc();
					
					if(callback!=null) callback.run();
				}
			});
		}
	}
}
