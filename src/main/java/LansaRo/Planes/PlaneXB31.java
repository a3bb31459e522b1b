/*
 * A plane that circles its planet like the other planes and fires missiles at planes sharing that
 * planet. Control codes from pushAction are drained by update, which changes speed, altitude and
 * pitch, moves the orbit, and handles a hookshot between planets. The fire code makes it target
 * other non-player planes. A plane of this type that is not the player's fires at the player on
 * each update in which both are on the same planet. startRockets limits firing to once per
 * rateoffire milliseconds, using lastfire.
 */
package LansaRo.Planes;

import LansaRo.Entity;
import LansaRo.Game;
import LansaRo.Hookshot;
import LansaRo.Missile;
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
 * a plane that fires missiles at other planes on its planet.
 */
public class PlaneXB31 extends Plane{
    LinkedList<Integer>        actions;
    long                        lastframechangetime;
    long                        activelastframechangetime;
    /**
     * Time of the last firing check that passed the cooldown, whether or not a missile was sent.
     */
    long                        lastfire;
    /**
     * Cooldown between shots in milliseconds.
     */
    long                        rateoffire        = 2000;
    glEAnim                    currentAnim;
    /**
     * Set only by setActiveAnim, which the constructor does not call; draw never uses it.
     */
    glEAnim                    miningAnim;
    glEImage                   miningImage;
    /**
     * Non-null while a hookshot carries the plane; it then controls position and blocks actions.
     */
    Hookshot                    dragmearound    = null;
    /**
     * Rotation tilt in radians, reset on each update.
     */
    double                        pitch            = 0;
    /**
     * Pixel size of the base animation's current frame.
     */
    int                            width            = 0,
                                height            = 0;
    long                        lastupdatetime;
    boolean                        mining            = false;
    boolean                        engineMakesSounds = true;
    String                         activeAnimName     = "XB31Anim";
    String                         baseName         = "PlaneXB31";

    public PlaneXB31() {
        ambientSound = "MissileAmbient";
        maxlife = 3;
        life = 3;
        currentVelocity = 30;
        acceleration = 90;
        minVelocity = 30;
        maxVelocity = 100;
        minAltitude = .6;
        maxAltitude = 1.3;
        ascendRate = 40;
        actions = new LinkedList<Integer>();
        reference = Game.clock();
        orientation = 0;
        parent = null;
        // Only the base animation is loaded, since draw uses nothing else.
        setAnim(Game.getAnim(baseImage()));
        lastupdatetime = reference.time();
        lastframechangetime = reference.time();
    }

    public void update() {
        //seconds since the last update
        double elapsedSeconds = reference.delta(lastupdatetime) / 1000;
        // Flags for a hookshot landing or launch in this update, read by the sound switch below.
        int landed = 0;
        int launched = 0;
        if (parent == null){
            stdio.debugAndLog(this , "This is me screaming very loudly because the parent to this is null. NOOOOOOOOOO!!");
        }
        else{
            pitch = 0;
            while (actions.size() > 0) {
                Integer action = actions.pollFirst();
                // While hooked, queued codes are polled and dropped without effect.
                if(dragmearound == null){
                    switch (action) {
                     case Plane.ACTION_IDLING: // stop
                        pitch = 0;
                        break;
                    case Plane.ACTION_ACCELERATING: // accelerate
                        // Speed changes by acceleration times seconds within 30 to 100; e.g. 30 +
                        // 0.5 × 90 = 75.
                        currentVelocity = Math.min(maxVelocity, currentVelocity + elapsedSeconds * acceleration);
                        break;
                    case Plane.ACTION_DECELERATING: // decelerate
                        currentVelocity = Math.max(minVelocity, currentVelocity - elapsedSeconds * acceleration);
                        break;
                    case Plane.ACTION_ASCENDING: // ascend
                        // Altitude stays between 0.6 and 1.3 of the atmosphere size, so this plane
                        // can fly above it.
                        altitude = Math.min(parent.atmospheresize() * maxAltitude, altitude + elapsedSeconds * ascendRate);
                        pitch = Math.toRadians(15);
                        break;
                    case Plane.ACTION_DESCENDING: // descend
                        altitude = Math.max(parent.atmospheresize() * minAltitude, altitude - elapsedSeconds * ascendRate);
                        pitch = Math.toRadians(-15);
                        break;
                    case Plane.ACTIVE: // fire
                        // false lets the player aim at other planes, leaving out the player's own
                        // plane.
                        startRockets(false);
                        break;
                    case Plane.HOOKSHOT: // hookshot
                        if(dragmearound == null){
                            Planet p = Game.hookshotDest(this);
                            if(p != null){
                                launched = 1;
                                dragmearound = new Hookshot(this , p);
                            }
                        }
                        break;
                    }
                }
            }
        }

        if(dragmearound != null){
            engineMakesSounds = false;
            if (dragmearound.timeleft() <= 0){
                // The destination planet takes the plane. The orientation then points from the
                // parent's position to the hookshot's final position, read before dragmearound is
                // cleared.
                dragmearound.dest().give(this);
                Coordinate offset = getPosition().sub(parent.getPosition());
                orientation = Math.atan2(offset.getY(), offset.getX());
                dragmearound = null;
                landed = 1;
            }
        }
        else{
            engineMakesSounds = true;
            // The orbit turns by speed over altitude per second; e.g. 60 / 120 × 0.5 = 0.25 rad,
            // then one 2π shift brings it back to −π to π.
            orientation -= elapsedSeconds * currentVelocity / altitude;
            if(orientation < -Math.PI)
                orientation += 2 * Math.PI;
            else if(orientation > Math.PI)
                orientation -= 2 * Math.PI;
        }

        // The player's plane switches the ambient sound. Any other plane on the player's planet
        // tries to fire at the player, within the cooldown.
        if(Game.playerPlane() == this){
            if(landed == 1)
                Game.playSound(ambientSound);
            else if(launched == 1)
                Game.stopSound(ambientSound);
        }
        else if(Game.playerPlane().parent() == this.parent())
            startRockets(true);
        lastupdatetime = reference.time();
    }

    public boolean hookshotting() {
        return dragmearound != null;
    }

    public String baseImage() {
        return baseName;
    }

    public String[] animationNames() {
        return new String[]{};
    }

    @Override
    public void draw(glEEngine graphics) {
      // The hookshot is drawn under the plane.
      if(dragmearound != null)
          dragmearound.draw(graphics);
        // One frame at most per draw, after 200 ms.
        if (reference.delta(lastframechangetime) > currentAnim.getMsPerFrame()) {
            currentAnim.next();
            lastframechangetime = reference.time();
        }
        graphics.drawImage(currentAnim.current(), getPosition().sub(Game.camera.getlocation()), ((float) orientation + (float) pitch - Math.PI / 2) / 2);
    }

    public void putInPlanet(Planet p) {
        if (parent != null)
            parent.remove(this);
        parent = p;
        // The plane leaves its old planet first, then starts at the lowest altitude allowed, 0.6
        // of the atmosphere size.
        altitude = parent.atmospheresize() * minAltitude;

    }

    public void setAnim(glEAnim anim) {
        currentAnim = anim.copy();
        height = currentAnim.current().getSize().intY();
        width = currentAnim.current().getSize().intX();
        currentAnim.setMsPerFrame(200);
    }

    public void setActiveAnim(glEAnim anim) {
        miningAnim = anim.copy();
        miningAnim.setMsPerFrame(250);

    }

    public String activeAnimName() {
        return activeAnimName;
    }

    @Override
    public void pushAction(int action) {
        actions.push(action);
    }

    public void startRockets(boolean exceptplayer) {
      // Nothing happens until the cooldown has passed. After that, lastfire is reset even if no
      // target is found.
      if(reference.delta(lastfire) > rateoffire){
          // A lone entity on the planet leaves nothing to shoot at.
          if(parent.numEntities() > 1){
              Plane victim = null;
              // Each matching entity replaces the previous one, so the last match in the planet's
              // order becomes the target.
              for (int i = 0; i < parent.numEntities(); i++) {
                  if(!exceptplayer){
                      // Normal fire: any other plane except the player's, with missiles left out.
                      if((parent.get(i) != this && parent.get(i) != Game.playerPlane()) && parent.get(i) instanceof Plane && !(parent.get(i) instanceof Missile))
                          victim = (Plane) parent.get(i);
                  }
                  else{
                      // Fire aimed only at the player's plane.
                      if(parent.get(i) != this && parent.get(i) == Game.playerPlane() && parent.get(i) instanceof Plane && !(parent.get(i) instanceof Missile))
                          victim = (Plane) parent.get(i);
                  }
              }
              if(victim != null){
                  // The missile is given to this planet with the chosen plane as its target.
                  parent.give(new Missile(victim));
              }
          }
          lastfire = reference.time();
      }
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
        // While hooked, the position follows the hookshot.
        if(dragmearound == null)
            return super.getPosition();
        else
            return dragmearound.myposition();
    }

    @Override
    public void collide(Entity e) {
        if(e instanceof Resource){
            // Only the player's plane collects resources it touches.
            if(this == Game.playerPlane)
                Game.givePlayer((Resource)e);
        }
    }


}
