/*
 * A plane that circles its planet, driven by queued control codes, and can switch into a mining
 * state that draws a second animation under its base one. Callers queue codes through pushAction.
 * update then drains them, changes speed, altitude and pitch, advances the orbit angle, and
 * handles a hookshot that carries the plane to another planet. While a hookshot is active, the
 * plane's position comes from the hookshot and queued codes have no effect. draw reads the
 * orientation, pitch and mining flag left by update.
 */
package LansaRo.Planes;

import LansaRo.Entity;
import LansaRo.Game;
import LansaRo.Hookshot;
import LansaRo.Plane;
import LansaRo.Planet;
import LansaRo.Resource;

import com.welbenor.GraphIX.glEAnim;
import com.welbenor.GraphIX.glEEngine;
import com.welbenor.GraphIX.glEImage;
import com.welbenor.datastruct.Coordinate;
import com.welbenor.io.stdio;

import java.util.LinkedList;

/**
 * extends the plane class to allow for mining.
 */
public class PlaneMining  extends Plane  {
    /**
     * Pending action codes, emptied by update.
     */
    LinkedList<Integer>        actions;
    /**
     * Time of the last base frame change; the next field does the same for the mining animation.
     * draw compares each with its animation's frame time.
     */
    long                        lastframechangetime;
    long                        activelastframechangetime;
    glEAnim                    currentAnim;
    glEAnim                    miningAnim;
    glEImage                   miningImage;
    /**
     * Non-null only while a hookshot is carrying the plane. It then supplies getPosition and
     * blocks queued actions.
     */
    Hookshot                    dragmearound    = null;
    /**
     * Tilt in radians added to the drawn rotation.
     */
    double                        pitch            = 0;
    /**
     * Pixel size of the base animation's current frame, set by setAnim.
     */
    int                            width            = 0,
                                height            = 0;
    long                        lastupdatetime;
    boolean                        mining            = false;
    boolean                        engineMakesSounds = true;
    String                         activeAnimName     = "MiningAnim";
    String                         baseName         = "PlaneMining";

    public PlaneMining() {
        ambientSound = "MissileAmbient";
        life = 10;
        maxlife = 10;
        currentVelocity = 10;
        acceleration = 40;
        minVelocity = 10;
        maxVelocity = 50;
        minAltitude = .4;
        maxAltitude = .7;
        ascendRate = 15;
        actions = new LinkedList<Integer>();
        reference = Game.clock();
        orientation = 0;
        parent = null;
        // draw reads both animations, so both are set here from the names given by baseImage and
        // activeAnimName.
        setAnim(Game.getAnim(baseImage()));
        setActiveAnim(Game.getAnim(activeAnimName()));
        // Both clocks start at construction, so the first update and the first frame change
        // measure from here.
        lastupdatetime = reference.time();
        lastframechangetime = reference.time();
    }

    public void update() {
        //seconds since the last update
        double elapsedSeconds = reference.delta(lastupdatetime) / 1000;
        // Mark a hookshot landing or launch during this update, for the sound switch at the end.
        int landed = 0;
        int launched = 0;
        if (parent == null){
            stdio.debugAndLog(this , "This is me screaming very loudly because the parent to this is null. NOOOOOOOOOO!!");
        }
        else{
            // Pitch is cleared on each update, so the tilt shows only while ascend or descend
            // codes keep arriving.
            pitch = 0;

            while (actions.size() > 0) {
                Integer action = actions.pollFirst();
                if(dragmearound == null){
                    switch (action) {
                    case Plane.ACTION_IDLING: // stop
                        pitch = 0;
                        break;
                    case Plane.ACTION_ACCELERATING: // accelerate
                        // Speed changes by acceleration times elapsed seconds and stays between
                        // minVelocity and maxVelocity; e.g. 10 + 0.5 × 40 = 30, which is under the
                        // cap of 50.
                        currentVelocity = Math.min(maxVelocity, currentVelocity + elapsedSeconds * acceleration);
                        break;
                    case Plane.ACTION_DECELERATING: // decelerate
                        currentVelocity = Math.max(minVelocity, currentVelocity - elapsedSeconds * acceleration);
                        break;
                    case Plane.ACTION_ASCENDING: // ascend
                        // Altitude is held between fixed fractions of the atmosphere size. With a
                        // size of 100 it stays between 40 and 70.
                        altitude = Math.min(parent.atmospheresize() * maxAltitude, altitude + elapsedSeconds * ascendRate);
                        pitch = Math.toRadians(15);
                        break;
                    case Plane.ACTION_DESCENDING: // descend
                        altitude = Math.max(parent.atmospheresize() * minAltitude, altitude - elapsedSeconds * ascendRate);
                        pitch = Math.toRadians(-15);
                        break;
                    case Plane.ACTIVE: // mine
                        startMiner();
                        break;
                    case Plane.HOOKSHOT: // hookshot
                        if(dragmearound == null){
                            Planet p = Game.hookshotDest(this);
                            if(p != null){
                                launched = 1;
                                // A hookshot is created only when Game returns a destination
                                // planet. Setting launched stops the ambient sound below.
                                dragmearound = new Hookshot(this , p);
                            }
                        }
                        break;
                    }
                }
                else{
                    // While the plane is being carried, each queued code is dropped and mining
                    // stops.
                    mining = false;
                }
            }
        }

        if(dragmearound != null){
            engineMakesSounds = false;
            if(dragmearound.timeleft() <= 0){
                // On arrival the destination planet takes the plane. The new orientation is the
                // angle from the parent's position to the plane's. It is computed before
                // dragmearound is cleared, so getPosition still returns the hookshot's position.
                dragmearound.dest().give(this);
                Coordinate offset = getPosition().sub(parent.getPosition());
                orientation = Math.atan2(offset.getY(), offset.getX());
                dragmearound = null;
                landed = 1;
            }
        }
        else{
            engineMakesSounds = true;
            // The orbit angle falls by distance over radius: speed 10 at altitude 20 for 0.5 s
            // turns it by 0.25 rad. A single 2π correction returns it to the range −π to π when
            // the step is smaller than 2π.
            orientation -= elapsedSeconds * currentVelocity / altitude;
            if(orientation < -Math.PI)
                orientation += 2 * Math.PI;
            else if(orientation > Math.PI)
                orientation -= 2 * Math.PI;
            if(mining){
            }
        }

        // Only the player's plane switches the ambient sound: on when a hookshot lands, off when
        // one is launched.
        if(Game.playerPlane() == this){
            if(landed == 1)
                Game.playSound(ambientSound);
            else if(launched == 1)
                Game.stopSound(ambientSound);
        }
        lastupdatetime = reference.time();
    }

    public boolean hookshotting() {
        return dragmearound != null;
    }

    @Override
    public String baseImage() {
        return baseName;
    }

    public String[] animationNames() {
        return new String[]{};
    }

    @Override
    public void draw(glEEngine graphics) {
        if(mining){
            // Each animation advances at most one frame per draw, and only after its frame time
            // has passed since its last change.
            if (reference.delta(activelastframechangetime) > miningAnim.getMsPerFrame()) {
                miningAnim.next();
                activelastframechangetime = reference.time();
            }
            // The mining frame is drawn first, so the base frame lands on top. Both are placed
            // relative to the camera, and the rotation is (orientation + pitch − π/2) / 2; e.g. 0
            // for orientation π/2 with no pitch.
            graphics.drawImage(miningAnim.current(), getPosition().sub(Game.camera.getlocation()), ((float) orientation + (float) pitch - Math.PI / 2) / 2);
        }
        if(dragmearound != null)
            dragmearound.draw(graphics);
        if (reference.delta(lastframechangetime) > currentAnim.getMsPerFrame()) {
            currentAnim.next();
            lastframechangetime = reference.time();
        }
        graphics.drawImage(currentAnim.current(), getPosition().sub(Game.camera.getlocation()), ((float) orientation + (float) pitch - Math.PI / 2) / 2);
    }

    public void putInPlanet(Planet p) {
        // The plane is removed from its old planet first. It then starts at the lowest allowed
        // altitude, 0.4 of the new atmosphere size.
        if (parent != null)
            parent.remove(this);
        parent = p;
        altitude = parent.atmospheresize() * minAltitude;

    }

    public void setAnim(glEAnim anim) {
        // Size is taken from the current frame of the copy. Base frames change every 200 ms.
        currentAnim = anim.copy();
        height = currentAnim.current().getSize().intY();
        width = currentAnim.current().getSize().intX();
        currentAnim.setMsPerFrame(200);
    }

    public void setActiveAnim(glEAnim anim) {
        // Mining frames change every 250 ms.
        miningAnim = anim.copy();
        miningAnim.setMsPerFrame(250);

    }

    public String activeAnimName() {
        return activeAnimName;
    }

    @Override
    public void pushAction(int action) {
        // push adds at the head of the list and update polls from the head, so the newest code is
        // handled first.
        actions.push(action);
    }

    public void startMiner() {
        // In this class, mining goes back to false only in update, when a code is drained during a
        // hookshot.
        mining = true;
    }

    /**
     * @return the height
     */
    public int height() {
        return height;
    }

    /**
     * @return the width
     */
    public int width() {
        return width;
    }

    @Override
    public Coordinate getPosition() {
        // While hooked, the position follows the hookshot instead of the orbit.
        if(dragmearound == null)
            return super.getPosition();
        else
            return dragmearound.myposition();
    }

    @Override
    public void collide(Entity e) {
        if(e instanceof Resource){
            // Only resources touched by the player's plane are handed to the player; any other
            // contact does nothing.
            if(this == Game.playerPlane)
                Game.givePlayer((Resource)e);
        }
    }
}
