package com.tallevel.connect4baviux.menu;

import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.R;
import com.tallevel.connect4baviux.ResourceHolder;
import com.tallevel.connect4baviux.screen.widget.PressableButton;
import com.tallevel.connect4baviux.skins.BoardTextures;

/**
 * Shows the current skin's board and panel images, with select, cycle and back buttons.
 */
public class CustomizeScreen extends BaseScene
{
    protected d.a.c.h.d_2 boardImage;
    protected d.a.c.h.d_2 panelImage;
    protected PressableButton selectButton;
    protected PressableButton cycleButton;

    public CustomizeScreen() {
        super(GameConfig.activity.getString(R.string.customize));
        this.createBoardImages();
        this.selectButton = new PressableButton(0.0f, 618.0f, new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.selectTexture, GameConfig.activity.h()), PressableButton.ButtonShape.CIRCLE);
        this.selectButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                // Pairs with the setEnabled(true) calls in the reload callback, so neither button can start
                // a second reload while one is running.
                CustomizeScreen.this.selectButton.setEnabled(false);
                CustomizeScreen.this.cycleButton.setEnabled(false);
                GameConfig.activity.a(new Runnable() {
                    @Override
                    public void run() {
                        CustomizeScreen.this.boardImage.x();
                        CustomizeScreen.this.panelImage.x();
                        CustomizeScreen.this.boardImage.f();
                        CustomizeScreen.this.panelImage.f();
                        // createBoardImages reads the regions that this reload replaces, so it has to
                        // run in the callback, not after this call returns.
                        BoardTextures.loadBoardAsync(new Runnable() {
                            @Override
                            public void run() {
                                CustomizeScreen.this.createBoardImages();
                                CustomizeScreen.this.selectButton.setEnabled(true);
                                CustomizeScreen.this.cycleButton.setEnabled(true);
                            }
                        });
                    }
                });
            }
        });
        (this.cycleButton = new PressableButton(0.0f, 618.0f, new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.cycleTexture, GameConfig.activity.h()), PressableButton.ButtonShape.CIRCLE)).setEventCode(0);
        final PressableButton backButton = new PressableButton(0.0f, 618.0f, new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.backTexture, GameConfig.activity.h()), PressableButton.ButtonShape.CIRCLE);
        backButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                CustomizeScreen.this.onBackPressed();
            }
        });
        this.layoutEntities(new d.a.c.h.d_2[] { this.selectButton, this.cycleButton, backButton }, GameConfig.baseWidth - GameConfig.contentWidth);
        this.attachEntities(new d.a.c.h.d_2[] { this.selectButton, this.cycleButton, backButton });
    }

    /**
     * Both images are centred horizontally, e.g. a 462-wide board on a 480 base gives x = 9.
     * The panel is placed at the board's u() plus the board's height. Each call overwrites both
     * fields, so the old images have to be handled first.
     */
    protected void createBoardImages() {
        this.boardImage = new d.a.c.h.d_2(GameConfig.baseWidth * 0.5f - BoardTextures.boardRegion.getWidth() * 0.5f, 100.0f, BoardTextures.boardRegion, GameConfig.activity.h());
        this.panelImage = new d.a.c.h.d_2(GameConfig.baseWidth * 0.5f - BoardTextures.panelRegion.getWidth() * 0.5f, this.boardImage.u() + this.boardImage.getHeight(), BoardTextures.panelRegion, GameConfig.activity.h());
        this.c(this.boardImage);
        this.c(this.panelImage);
    }

    @Override
    public void onEvent(final int pEventCode) {
        super.onEvent(pEventCode);
        if (pEventCode == 0) {
            this.selectButton.setEnabled(true);
            this.cycleButton.setEnabled(true);
        }
    }

    @Override
    protected void fireEvent(final int pEventCode) {
        super.fireEvent(pEventCode);
        // The cycle button fires event 0; both buttons stay disabled until onEvent receives
        // event 0 and sets them back.
        if (pEventCode == 0) {
            this.selectButton.setEnabled(false);
            this.cycleButton.setEnabled(false);
        }
    }
}
